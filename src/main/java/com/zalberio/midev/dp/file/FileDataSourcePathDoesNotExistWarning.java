package com.zalberio.midev.dp.file;

/**
 * The folder of a file data source does not exist.
 */
public class FileDataSourcePathDoesNotExistWarning extends FileDataSourcePathWarning
{
    public FileDataSourcePathDoesNotExistWarning(String filePath)
    {
        super(filePath);
    }
}
