package com.zalberio.midev.connection.resource;

import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.repository.spi.Resource;

/**
 * A loaded named connection: its path and the data source it opens.
 */
public class NamedConnection implements Resource
{
    private final String m_path;
    private final IDataSource m_dataSource;

    public NamedConnection(String path, IDataSource dataSource)
    {
        m_path = path;
        m_dataSource = dataSource;
    }

    @Override
    public String getPath()
    {
        return m_path;
    }

    public IDataSource getDataSource()
    {
        return m_dataSource;
    }
}
