package com.zalberio.midev.data;

/**
 * What a table is read from and how.
 */
public interface ITableDefinition
{
}
