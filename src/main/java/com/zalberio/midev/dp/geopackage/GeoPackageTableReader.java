/*
 * Builds a table's metadata from a GeoPackage file. It opens a sqlite connection and looks the
 * table up in gpkg_contents, joined to its geometry column and spatial reference row. It fills a
 * JDBCTableDefinition with the geometry column, the read-only flag and an "organization:id" SRS
 * name. It then passes that definition, with the extent, to JDBCTableReader.read on the same
 * connection, which reads the columns, key and indexes. The try-with-resources closes the
 * connection whether read returns or throws.
 */
package com.zalberio.midev.dp.geopackage;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.dp.jdbc.JDBCTableReader;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.table.TableMetadata;
import com.zalberio.midev.util.DoubleRect;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the metadata of a GeoPackage table through sqlite-jdbc: the columns as the database
 * gives them, the geometry column, coordinate system and extent as the GeoPackage's own tables
 * (gpkg_contents, gpkg_geometry_columns, gpkg_spatial_ref_sys) record them.
 */
public final class GeoPackageTableReader
{
    /**
     * The left joins keep a table that has no geometry column or no SRS row; those selected
     * columns then come back null. The single parameter is the table name.
     */
    private static final String CONTENTS = "SELECT g.column_name, s.organization, s.organization_coordsys_id, c.min_x, c.min_y, c.max_x, c.max_y"
            + " FROM gpkg_contents c LEFT JOIN gpkg_geometry_columns g ON g.table_name = c.table_name"
            + " LEFT JOIN gpkg_spatial_ref_sys s ON s.srs_id = c.srs_id WHERE c.table_name = ?";

    private GeoPackageTableReader()
    {
    }

    public static TableMetadata read(File file, String tableName, boolean readOnly) throws FileNotFoundException, SQLException
    {
        // sqlite would create a missing file
        if (!file.isFile())
        {
            throw new FileNotFoundException(file.getPath());
        }
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath()))
        {
            JDBCTableDefinition definition = new JDBCTableDefinition();
            definition.setTableName(tableName);
            definition.setReadOnly(readOnly);
            Envelope envelope = null;
            try (PreparedStatement statement = connection.prepareStatement(CONTENTS))
            {
                statement.setString(1, tableName);
                try (ResultSet contents = statement.executeQuery())
                {
                    if (!contents.next())
                    {
                        // A table that gpkg_contents does not list is rejected here, even if the
                        // database holds it.
                        throw new IllegalArgumentException("The GeoPackage " + file + " has no table " + tableName);
                    }
                    definition.setFeatureGeometryAttribute(contents.getString(1));
                    if (contents.getString(2) != null)
                    {
                        // For example, organization "EPSG" with id 4326 gives "EPSG:4326". The id
                        // is read as an int.
                        definition.setSrsName(contents.getString(2) + ":" + contents.getInt(3));
                    }
                    // the extent is kept only in a known coordinate system
                    CoordSys coordSys = JDBCTableReader.getCoordSys(definition.getSrsName());
                    double minX = contents.getDouble(4);
                    // wasNull tells a NULL min_x apart from 0.0. Only min_x is tested; the other
                    // three bounds are read as they come.
                    if (!contents.wasNull() && coordSys != null)
                    {
                        envelope = new Envelope(new DoubleRect(minX, contents.getDouble(5), contents.getDouble(6), contents.getDouble(7)),
                                new SpatialInfo(coordSys));
                    }
                }
            }
            // This runs inside the try, so the connection is still open for the column, key and
            // index queries.
            return JDBCTableReader.read(connection, definition, envelope);
        }
    }
}
