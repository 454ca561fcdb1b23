/*
 * Holds the candidate list for one find request; the field keeps the same list instance the
 * constructor received, without making a copy.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * The candidates found for one FindDataSourceRequest.
 */
public class FindDataSourceResponse implements Serializable
{
    private final List<DataSourcePaths> m_dataSourcePaths;

    public FindDataSourceResponse(List<DataSourcePaths> dataSourcePaths)
    {
        m_dataSourcePaths = dataSourcePaths;
    }

    public List<DataSourcePaths> getDataSourcePaths()
    {
        return m_dataSourcePaths;
    }
}
