package com.zalberio.midev.data;

/**
 * A table loaded from its data source.
 */
public interface ITable
{
    ITableDefinition getDefinition();

    ITableMetadata getMetadata();
}
