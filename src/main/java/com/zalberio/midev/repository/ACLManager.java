package com.zalberio.midev.repository;

import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.service.namedresource.acl.AclEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Value;

/**
 * The access entries of the repository. A node may carry entries in its nr:acl property, each
 * granting (allow) and refusing (deny) permission bits to a user or a role, for every kind of
 * resource below it or, with a type name, for that kind only. A user's permissions on a path come
 * from the nearest node, the path's own or an ancestor's, with entries for the user or one of their
 * roles: the bits allowed and not denied there. Without any such entry, or with the admin role, a
 * user has every permission.
 */
public class ACLManager
{
    public static final String ACL = "nr:acl";
    public static final int READ = 0x1;
    public static final int MODIFY = 0x2;
    public static final int ADD = 0x4;
    public static final int REMOVE = 0x8;
    public static final int ALL = 0xf;
    public static final String ADMIN_ROLE = "admin";

    private static volatile Function<String, List<String>> s_userRoles = user -> Collections.emptyList();

    private final javax.jcr.Session m_session;

    ACLManager(javax.jcr.Session session)
    {
        m_session = session;
    }

    /**
     * Sets where the roles of a user come from (the program's users).
     */
    public static void setUserRoles(Function<String, List<String>> userRoles)
    {
        s_userRoles = userRoles;
    }

    public static List<String> getRoles(String user)
    {
        return s_userRoles.apply(user);
    }

    /**
     * The bit mask of the user on the path (read 1, modify 2, add 4, remove 8).
     */
    public int getPermissions(String user, String path)
    {
        List<String> roles = getRoles(user);
        if (roles.contains(ADMIN_ROLE))
        {
            return ALL;
        }
        try
        {
            String name = m_session.nodeExists(path) ? m_session.getNode(path).getPrimaryNodeType().getName() : "";
            // a symbol (nt:file) is no named resource: only the entries for every kind apply to it
            String type = name.startsWith("nr:") || "rep:root".equals(name) ? NamedResourceServiceUtilities.getNodeType(m_session.getNode(path)).getSimpleName() : null;
            for (String current = path; current != null; current = "/".equals(current) ? null : parent(current))
            {
                if (!m_session.nodeExists(current))
                {
                    continue;
                }
                int allow = 0;
                int deny = 0;
                boolean found = false;
                for (AclEntry entry : getEntries(m_session.getNode(current)))
                {
                    boolean forCaller = entry.isPrincipal() ? entry.getSidName().equals(user) : roles.contains(entry.getSidName());
                    boolean forType = entry.getTypeName() == null || entry.getTypeName().isEmpty() || entry.getTypeName().equals(type);
                    if (forCaller && forType)
                    {
                        found = true;
                        allow |= entry.getAllow();
                        deny |= entry.getDeny();
                    }
                }
                if (found)
                {
                    return allow & ~deny & ALL;
                }
            }
            return ALL;
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
        }
    }

    /**
     * The user's permissions on each of the paths.
     */
    public List<ResourceACL> listPermissions(String user, Map<String, Boolean> paths)
    {
        List<ResourceACL> acls = new ArrayList<>();
        for (String path : paths.keySet())
        {
            acls.add(new ResourceACL(path, Collections.singletonMap(user, getPermissions(user, path))));
        }
        return acls;
    }

    /**
     * The entries set on the node itself.
     */
    public static List<AclEntry> getEntries(Node node) throws RepositoryException
    {
        List<AclEntry> entries = new ArrayList<>();
        if (node.hasProperty(ACL))
        {
            for (Value value : node.getProperty(ACL).getValues())
            {
                String[] part = value.getString().split("\\|", -1);
                entries.add(new AclEntry(part[0], Boolean.parseBoolean(part[1]), part[2].isEmpty() ? null : part[2], Integer.parseInt(part[3]), Integer.parseInt(part[4])));
            }
        }
        return entries;
    }

    /**
     * Replaces the entries set on the node itself; the caller saves.
     */
    public static void setEntries(Node node, List<AclEntry> entries) throws RepositoryException
    {
        String[] values = new String[entries.size()];
        for (int i = 0; i < values.length; i++)
        {
            AclEntry entry = entries.get(i);
            values[i] = entry.getSidName() + "|" + entry.isPrincipal() + "|" + (entry.getTypeName() == null ? "" : entry.getTypeName()) + "|" + entry.getAllow() + "|" + entry.getDeny();
        }
        node.setProperty(ACL, values);
    }

    static String parent(String path)
    {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }
}
