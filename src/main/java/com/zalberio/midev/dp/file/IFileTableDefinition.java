package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.ITableDefinition;

import java.io.File;

/**
 * The definition of a table read from a file.
 */
public interface IFileTableDefinition extends ITableDefinition
{
    /**
     * The table's name: its file's name without the extension.
     */
    String getName();

    File getFile();
}
