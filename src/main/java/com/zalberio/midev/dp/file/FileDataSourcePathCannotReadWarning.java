package com.zalberio.midev.dp.file;

/**
 * The folder of a file data source cannot be read.
 */
public class FileDataSourcePathCannotReadWarning extends FileDataSourcePathWarning
{
    public FileDataSourcePathCannotReadWarning(String filePath)
    {
        super(filePath);
    }
}
