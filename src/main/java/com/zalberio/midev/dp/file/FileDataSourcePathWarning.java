package com.zalberio.midev.dp.file;

import com.zalberio.midev.messages.Warning;

/**
 * A warning about the folder of a file data source, which it names.
 */
public abstract class FileDataSourcePathWarning extends Warning
{
    private final String m_filePath;

    protected FileDataSourcePathWarning(String filePath)
    {
        m_filePath = filePath;
    }

    public String getFilePath()
    {
        return m_filePath;
    }
}
