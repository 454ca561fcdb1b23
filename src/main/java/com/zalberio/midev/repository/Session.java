package com.zalberio.midev.repository;

import com.zalberio.midev.tabledepot.TableDepot;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

/**
 * A session on the repository. Closing it releases it.
 */
public class Session implements AutoCloseable
{
    private final javax.jcr.Session m_session;

    Session(javax.jcr.Session session)
    {
        m_session = session;
    }

    /**
     * The JCR session underneath, for the store's own reads and writes.
     */
    public javax.jcr.Session getJcrSession()
    {
        return m_session;
    }

    /**
     * The root of the one tenant.
     */
    public String getTenantRoot()
    {
        return "/";
    }

    public boolean pathExists(String path)
    {
        try
        {
            return m_session.nodeExists(path);
        }
        catch (RepositoryException ex)
        {
            // a path that is not even well formed exists nowhere
            return false;
        }
    }

    /**
     * The node at the path; a missing one is a PathNotFoundException.
     */
    public Node getNode(String path)
    {
        if (!pathExists(path))
        {
            throw new PathNotFoundException("RepositoryEx_PathNotFound", path);
        }
        try
        {
            return m_session.getNode(path);
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
        }
    }

    /**
     * The paths of the nodes of the node type (or one derived from it) below the path: its children,
     * or with recursive all its descendants, in document order.
     */
    public List<String> listResource(String path, String nodeType, boolean recursive)
    {
        List<String> paths = new ArrayList<>();
        try
        {
            collect(getNode(path), nodeType, recursive, paths);
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
        }
        return paths;
    }

    private static void collect(Node parent, String nodeType, boolean recursive, List<String> paths) throws RepositoryException
    {
        for (NodeIterator children = parent.getNodes(); children.hasNext();)
        {
            Node child = children.nextNode();
            if (child.isNodeType(nodeType))
            {
                paths.add(child.getPath());
            }
            if (recursive)
            {
                collect(child, nodeType, true, paths);
            }
        }
    }

    /**
     * The run-time object of the resource at the path (a table, connection, layer, map, tile, ...),
     * loaded through the depot.
     */
    public Object getResource(String path, TableDepot depot)
    {
        return depot.getResource(path, this);
    }

    public ACLManager getACLManager()
    {
        return new ACLManager(m_session);
    }

    @Override
    public void close()
    {
        if (m_session.isLive())
        {
            m_session.logout();
        }
    }
}
