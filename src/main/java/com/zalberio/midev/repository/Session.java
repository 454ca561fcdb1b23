package com.zalberio.midev.repository;

import com.zalberio.midev.tabledepot.TableDepot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.jackrabbit.commons.iterator.NodeIteratorAdapter;

/**
 * A session of one user on the repository: it serves the nodes the user may read (see ACLManager)
 * and refuses the others. Closing it releases it.
 */
public class Session implements AutoCloseable
{
    private final javax.jcr.Session m_session;
    private final String m_user;

    Session(javax.jcr.Session session, String user)
    {
        m_session = session;
        m_user = user;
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
     * The node at the path; a missing one is a PathNotFoundException, one the user may not read an
     * AccessDeniedException. The children of the node, and of theirs, leave out what the user may
     * not read.
     */
    public Node getNode(String path)
    {
        if (!pathExists(path))
        {
            throw new PathNotFoundException("RepositoryEx_PathNotFound", path);
        }
        checkPermission(path, ACLManager.READ);
        try
        {
            return readable(m_session.getNode(path));
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, path);
        }
    }

    private Node readable(Node node)
    {
        return (Node) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] {Node.class}, (proxy, method, args) -> {
            Object result;
            try
            {
                result = method.invoke(node, args);
            }
            catch (InvocationTargetException ex)
            {
                throw ex.getCause();
            }
            if (result instanceof NodeIterator)
            {
                List<Node> children = new ArrayList<>();
                for (NodeIterator all = (NodeIterator) result; all.hasNext();)
                {
                    Node child = all.nextNode();
                    if (hasPermission(child.getPath(), ACLManager.READ))
                    {
                        children.add(readable(child));
                    }
                }
                return new NodeIteratorAdapter(children);
            }
            return result instanceof Node ? readable((Node) result) : result;
        });
    }

    /**
     * Whether the user of the session has the permissions (ACLManager's bits) on the path.
     */
    public boolean hasPermission(String path, int permissions)
    {
        return (getACLManager().getPermissions(m_user, path) & permissions) == permissions;
    }

    /**
     * Refuses the user of the session a job that needs permissions he lacks on the path.
     */
    public void checkPermission(String path, int permissions)
    {
        if (!hasPermission(path, permissions))
        {
            throw new AccessDeniedException(path);
        }
    }

    /**
     * The paths of the nodes of the node type (or one derived from it) below the path: its children,
     * or with recursive all its descendants, in document order; those the user may not read are left
     * out, with what lies below them.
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
