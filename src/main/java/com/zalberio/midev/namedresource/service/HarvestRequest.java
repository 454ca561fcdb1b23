/*
 * Carries a harvest's inputs unchanged from the constructor to the getters: the connection path,
 * the data source paths to harvest, the folder for the new tables, and whether tables that already
 * exist are skipped.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Asks for named tables to be made in a folder for data sources of a named connection.
 */
public class HarvestRequest implements Serializable
{
    private final String m_connectionPath;
    /**
     * Declared as ArrayList rather than List, and returned as the same instance the constructor
     * received, so changes made through the getter show up in the request.
     */
    private final ArrayList<String> m_dataSourcePaths;
    private final String m_targetFolderPath;
    private final boolean m_skipExisting;

    public HarvestRequest(String connectionPath, ArrayList<String> dataSourcePaths, String targetFolderPath, boolean skipExisting)
    {
        m_connectionPath = connectionPath;
        m_dataSourcePaths = dataSourcePaths;
        m_targetFolderPath = targetFolderPath;
        m_skipExisting = skipExisting;
    }

    public String getConnectionPath()
    {
        return m_connectionPath;
    }

    public ArrayList<String> getDataSourcePaths()
    {
        return m_dataSourcePaths;
    }

    public String getTargetFolderPath()
    {
        return m_targetFolderPath;
    }

    public boolean isSkipExisting()
    {
        return m_skipExisting;
    }
}
