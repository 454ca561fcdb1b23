/*
 * STAND-IN. No package served to this project reads the Esri file geodatabase format, so this
 * class stands where its reader would be: it reads nothing and reports that it cannot read the
 * format. It lives in its own source folder (stubs/) so that it is plain to see.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.ITableMetadata;

import java.io.File;

/**
 * Stands in for a reader of the tables of Esri file geodatabases.
 */
public final class FileGeodatabaseReader
{
    private FileGeodatabaseReader()
    {
    }

    /**
     * Always refuses: the metadata of the table (in the dataset, which may be null) cannot be read.
     */
    public static ITableMetadata read(File database, String dataset, String table)
    {
        throw new UnsupportedOperationException("Esri file geodatabases cannot be read here (no reader of the format): " + database);
    }
}
