package com.zalberio.midev.dp.file;

/**
 * The folder of a file data source is not a folder.
 */
public class FileDataSourcePathNotDirectoryWarning extends FileDataSourcePathWarning
{
    public FileDataSourcePathNotDirectoryWarning(String filePath)
    {
        super(filePath);
    }
}
