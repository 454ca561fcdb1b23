package com.zalberio.midev.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Value;

/**
 * The access entries of the repository. A node may carry entries "principal=mask" in its nr:acl
 * property; a principal's permission on a path is the mask of the nearest node, the path's own or an
 * ancestor's, that has an entry for it. A principal without any entry on the way up has every
 * permission.
 */
public class ACLManager
{
    public static final String ACL = "nr:acl";
    public static final int ALL = 0xf;

    private final javax.jcr.Session m_session;

    ACLManager(javax.jcr.Session session)
    {
        m_session = session;
    }

    /**
     * The bit mask of the principal on the path.
     */
    public int getPermissions(String principal, String path)
    {
        try
        {
            String current = path;
            while (current != null)
            {
                if (m_session.nodeExists(current))
                {
                    Integer mask = getEntries(m_session.getNode(current)).get(principal);
                    if (mask != null)
                    {
                        return mask;
                    }
                }
                current = "/".equals(current) ? null : parent(current);
            }
            return ALL;
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
        }
    }

    /**
     * The principal's permissions on each of the paths.
     */
    public List<ResourceACL> listPermissions(String principal, Map<String, Boolean> paths)
    {
        List<ResourceACL> acls = new ArrayList<>();
        for (String path : paths.keySet())
        {
            acls.add(new ResourceACL(path, Collections.singletonMap(principal, getPermissions(principal, path))));
        }
        return acls;
    }

    /**
     * The entries set on the node itself, principal to mask.
     */
    public static Map<String, Integer> getEntries(Node node) throws RepositoryException
    {
        Map<String, Integer> entries = new HashMap<>();
        if (node.hasProperty(ACL))
        {
            for (Value value : node.getProperty(ACL).getValues())
            {
                String entry = value.getString();
                int split = entry.lastIndexOf('=');
                entries.put(entry.substring(0, split), Integer.parseInt(entry.substring(split + 1)));
            }
        }
        return entries;
    }

    static String parent(String path)
    {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }
}
