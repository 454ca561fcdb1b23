package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.ITableDefinition;

import java.io.File;

/**
 * The definition of a table read from a file.
 */
public interface IFileTableDefinition extends ITableDefinition
{
    /**
     * The table's name: the last part of its resource's path, as layers name their tables.
     */
    String getName();

    File getFile();
}
