package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * The named tables that stand for the database table asked for.
 */
public class LocateDatabaseDataSourceResponse implements Serializable
{
    private final List<String> m_resourcePaths;

    public LocateDatabaseDataSourceResponse(List<String> resourcePaths)
    {
        m_resourcePaths = resourcePaths;
    }

    public List<String> getResourcePaths()
    {
        return m_resourcePaths;
    }
}
