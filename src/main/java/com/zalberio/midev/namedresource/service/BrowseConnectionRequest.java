package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * Asks for the tree of a named connection below one of its sub-paths.
 */
public class BrowseConnectionRequest implements Serializable
{
    private final String m_connectionPath;
    private final String m_path;

    public BrowseConnectionRequest(String connectionPath, String path)
    {
        m_connectionPath = connectionPath;
        m_path = path;
    }

    public String getConnectionPath()
    {
        return m_connectionPath;
    }

    public String getPath()
    {
        return m_path;
    }
}
