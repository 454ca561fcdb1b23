/*
 * Holds a locate request's four values exactly as passed: the named connection, the sub-path under
 * it, and two lists of strings for data sources and client paths, each kept as the instance given.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * Asks which named tables of a named connection stand for the given data sources, found under its sub-path.
 */
public class LocateDataSourceRequest implements Serializable
{
    private final String m_namedConnection;
    private final String m_subPath;
    private final List<String> m_dataSources;
    /**
     * The two lists are separate fields; nothing here pairs their entries or checks that their
     * sizes match.
     */
    private final List<String> m_clientPaths;

    public LocateDataSourceRequest(String namedConnection, String subPath, List<String> dataSources, List<String> clientPaths)
    {
        m_namedConnection = namedConnection;
        m_subPath = subPath;
        m_dataSources = dataSources;
        m_clientPaths = clientPaths;
    }

    public String getNamedConnection()
    {
        return m_namedConnection;
    }

    public String getSubPath()
    {
        return m_subPath;
    }

    public List<String> getDataSources()
    {
        return m_dataSources;
    }

    public List<String> getClientPaths()
    {
        return m_clientPaths;
    }
}
