package com.zalberio.midev.data;

/**
 * Where tables are read from: a database, or a folder of data files.
 */
public interface IDataSource
{
}
