package com.zalberio.midev.service.namedresource.acl;

import com.zalberio.midev.repository.ACLManager;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The proxy adapter: it stands in front of the service proxy, answers filterResources and
 * hasWritePermission from the repository's access entries for the current user, and hands every
 * other call on unchanged.
 */
public final class AclServiceProxy
{
    private AclServiceProxy()
    {
    }

    public static INamedResourceServiceProxy wrap(INamedResourceServiceProxy target)
    {
        return (INamedResourceServiceProxy) Proxy.newProxyInstance(AclServiceProxy.class.getClassLoader(), new Class<?>[] {INamedResourceServiceProxy.class},
                (proxy, method, args) -> {
                    switch (method.getName())
                    {
                        case "filterResources":
                            return filterResources((List<String>) args[0]);
                        case "hasWritePermission":
                            return hasWritePermission((String) args[0]);
                        default:
                            try
                            {
                                return method.invoke(target, args);
                            }
                            catch (InvocationTargetException ex)
                            {
                                throw ex.getCause();
                            }
                    }
                });
    }

    /**
     * The paths the current user may read; a folder path may end in a slash.
     */
    static ArrayList<String> filterResources(List<String> paths)
    {
        ArrayList<String> readable = new ArrayList<>();
        try (Session session = Repository.login())
        {
            for (String path : paths)
            {
                String trimmed = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
                if ((session.getACLManager().getPermissions(SecurityContextHolder.getUsername(), trimmed) & ACLManager.READ) != 0)
                {
                    readable.add(path);
                }
            }
        }
        return readable;
    }

    /**
     * Whether the current user may change what is at the path or, where nothing is yet, add to the
     * nearest folder above it.
     */
    static boolean hasWritePermission(String path)
    {
        try (Session session = Repository.login())
        {
            ACLManager acl = session.getACLManager();
            String user = SecurityContextHolder.getUsername();
            if (session.pathExists(path))
            {
                return (acl.getPermissions(user, path) & ACLManager.MODIFY) != 0;
            }
            String parent = path;
            do
            {
                int slash = parent.lastIndexOf('/');
                parent = slash <= 0 ? "/" : parent.substring(0, slash);
            }
            while (!session.pathExists(parent));
            return (acl.getPermissions(user, parent) & ACLManager.ADD) != 0;
        }
    }
}
