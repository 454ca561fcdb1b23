package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * For each data source asked for, the named tables that stand for it.
 */
public class LocateDataSourceResponse implements Serializable
{
    private final Map<String, List<String>> m_resourcePaths;

    public LocateDataSourceResponse(Map<String, List<String>> resourcePaths)
    {
        m_resourcePaths = resourcePaths;
    }

    public Map<String, List<String>> getResourcePaths()
    {
        return m_resourcePaths;
    }
}
