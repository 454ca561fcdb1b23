/*
 * Wraps one stored TableDefinition so it can serve as an ITableDefinition, and takes its
 * volatility from it.
 */
package com.zalberio.midev.table;

import com.zalberio.midev.data.IHasVolatility;
import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;

/**
 * The definition of a loaded table: the stored definition it was read by.
 */
public class LoadedTableDefinition implements ITableDefinition, IHasVolatility
{
    private final TableDefinition m_definition;

    public LoadedTableDefinition(TableDefinition definition)
    {
        m_definition = definition;
    }

    public TableDefinition getStoredDefinition()
    {
        return m_definition;
    }

    @Override
    public boolean isVolatile()
    {
        // Read from the stored definition on every call, not cached; a null definition makes this
        // throw NullPointerException.
        return m_definition.isVolatile();
    }
}
