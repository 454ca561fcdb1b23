package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * One candidate of a FindDataSourceResponse: a connection and the data sources under it that match.
 */
public class DataSourcePaths implements Serializable
{
    private final String m_connectionName;
    private final List<String> m_resourceSubPaths;

    public DataSourcePaths(String connectionName, List<String> resourceSubPaths)
    {
        m_connectionName = connectionName;
        m_resourceSubPaths = resourceSubPaths;
    }

    public String getConnectionName()
    {
        return m_connectionName;
    }

    public List<String> getResourceSubPaths()
    {
        return m_resourceSubPaths;
    }
}
