package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * A search below a path: resources whose name holds the phrase, or tables over a data source of that name or type.
 */
public class SearchRequest implements Serializable
{
    private final String m_path;
    private final String m_searchPhrase;
    private final String m_dataSourceName;
    private final String m_dataSourceType;

    public SearchRequest(String path, String searchPhrase, String dataSourceName, String dataSourceType)
    {
        m_path = path;
        m_searchPhrase = searchPhrase;
        m_dataSourceName = dataSourceName;
        m_dataSourceType = dataSourceType;
    }

    public String getPath()
    {
        return m_path;
    }

    public String getSearchPhrase()
    {
        return m_searchPhrase;
    }

    public String getDataSourceName()
    {
        return m_dataSourceName;
    }

    public String getDataSourceType()
    {
        return m_dataSourceType;
    }
}
