package com.zalberio.midev.table;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.data.ITableMetadata;

/**
 * A table loaded from its data source: what it is read from and what is known of its columns.
 */
public class Table implements ITable
{
    private final ITableDefinition m_definition;
    private final ITableMetadata m_metadata;

    public Table(ITableDefinition definition, ITableMetadata metadata)
    {
        m_definition = definition;
        m_metadata = metadata;
    }

    @Override
    public ITableDefinition getDefinition()
    {
        return m_definition;
    }

    @Override
    public ITableMetadata getMetadata()
    {
        return m_metadata;
    }
}
