package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.IDataSource;

import java.io.File;

/**
 * A folder of data files, the data source of a file connection.
 */
public class FileDataSource implements IDataSource
{
    private final File m_folder;

    public FileDataSource(File folder)
    {
        m_folder = folder;
    }

    public File getFolder()
    {
        return m_folder;
    }
}
