package com.zalberio.midev.repository;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

public final class JCRUtilities
{
    /** The property holding a resource's XML. */
    public static final String CONTENT = "nr:content";

    private JCRUtilities()
    {
    }

    /**
     * The XML of the resource the node holds.
     */
    public static String getContentData(Node node)
    {
        try
        {
            if (!node.hasProperty(CONTENT))
            {
                throw new ResourceNotFoundException(node.getPath());
            }
            return node.getProperty(CONTENT).getString();
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, ex.getMessage());
        }
    }

    /**
     * Whether the node is of the node type or one derived from it.
     */
    public static boolean isNodeType(Node node, String nodeTypeName)
    {
        try
        {
            return node.isNodeType(nodeTypeName);
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, ex.getMessage());
        }
    }
}
