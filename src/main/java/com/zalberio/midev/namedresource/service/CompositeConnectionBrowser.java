/*
 * Turns a connection's data source into a tree of nodes, one level per call. browse normalises the
 * sub-path and then sends a JDBC source to browseDatabase and a file source to browseFolder; any
 * other source is refused. Each container node comes back with its direct children, and each table
 * child has its metadata read at once through child, which lets a table that cannot be read become
 * a leaf without details instead of failing the whole browse. collect calls browse again on each
 * container child to gather every readable table below a path, and ConnectionSupport builds named
 * tables and compatibility checks on these nodes.
 */
package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.dp.file.FileDataSource;
import com.zalberio.midev.dp.geopackage.GeoPackageTableReader;
import com.zalberio.midev.dp.jdbc.JDBCDataSource;
import com.zalberio.midev.dp.jdbc.JDBCTableReader;
import com.zalberio.midev.dp.shape.ShapeFileTableReader;
import com.zalberio.midev.dp.tab.TABTableReader;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.json.AttributeDataTypeUtil;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Browses the data sources of a connection, one level at a time from a sub-path: a database's
 * schemas and their tables, a file connection's folders, TAB files, shapefiles and GeoPackages with
 * their tables. A node's path is its sub-path in the connection ("SCHEMA/TABLE", "dir/World.tab",
 * "dir/data.gpkg/roads"); a table node's type is the data source type of the named table it would
 * make ("jdbc", "tab", "shape", "geopackage") and its details are the metadata its reader gives.
 */
public final class CompositeConnectionBrowser
{
    /**
     * The type strings of table nodes. ConnectionSupport switches on them to choose a table
     * definition, so changing one changes the kind of named table that a harvest creates.
     */
    static final String JDBC = "jdbc";
    static final String TAB = "tab";
    static final String SHAPE = "shape";
    static final String GEOPACKAGE = "geopackage";

    private CompositeConnectionBrowser()
    {
    }

    /**
     * A column of a browsed table: its name and its type as the data source names it.
     */
    public static final class Column
    {
        private final String m_name;
        private final String m_type;

        public Column(String name, String type)
        {
            m_name = name;
            m_type = type;
        }

        public String getName()
        {
            return m_name;
        }

        public String getType()
        {
            return m_type;
        }
    }

    /**
     * A browsed node: a container lists its children when it is the node browsed (else they are
     * null, to be browsed in turn); a table carries its metadata, null when it could not be read.
     */
    static final class Node implements IConnectionBrowserNode
    {
        private final String m_path;
        private final String m_type;
        private final boolean m_leaf;
        private final ITableMetadata m_metadata;
        /**
         * Not final: the browse methods fill it after building a container node. It stays null on
         * table nodes and on child containers that have not been browsed yet.
         */
        private List<IConnectionBrowserNode> m_children;

        Node(String path, String type, boolean leaf, ITableMetadata metadata)
        {
            m_path = path;
            m_type = type;
            m_leaf = leaf;
            m_metadata = metadata;
        }

        @Override
        public String getPath()
        {
            return m_path;
        }

        @Override
        public String getType()
        {
            return m_type;
        }

        @Override
        public boolean isLeaf()
        {
            return m_leaf;
        }

        @Override
        public List<IConnectionBrowserNode> getChildren()
        {
            return m_children;
        }

        ITableMetadata getMetadata()
        {
            return m_metadata;
        }

        /**
         * The keys written here are the details a client sees for a table node. A node without
         * metadata adds nothing, so the client cannot tell its columns or whether it is writable.
         */
        @Override
        public void collectDetails(Map<String, Object> details)
        {
            if (m_metadata == null)
            {
                return;
            }
            details.put("writable", !m_metadata.isReadOnly());
            details.put("hasKnownCoordSys", m_metadata.getCoordSys() != null);
            details.put("columns", columns(m_metadata.getAttributeDefinitions()));
            details.put("primaryKeyType", m_metadata.getPrimaryKeyMetadata().getKeyType());
            details.put("primaryKey", columns(m_metadata.getPrimaryKeyMetadata().getAttributes()));
        }

        /**
         * The types are converted into the service's attribute data type names, so a column's type
         * reads the same whatever reader supplied it.
         */
        private static List<Column> columns(List<IAttributeDefinition> attributes)
        {
            List<Column> columns = new ArrayList<>();
            for (IAttributeDefinition attribute : attributes)
            {
                columns.add(new Column(attribute.getName(), AttributeDataTypeUtil.convertToAttributeDataType(attribute.getDataType()).value()));
            }
            return columns;
        }
    }

    /** A child node read without failing the browse: a table that cannot be read has no details. */
    private interface Read
    {
        /**
         * Allowed to throw any exception, so that SQL, I/O and reader failures all reach the
         * single catch in child.
         */
        ITableMetadata read() throws Exception;
    }

    /**
     * The metadata is read here, while the caller still holds the connection or file. Any
     * exception leaves a leaf with null metadata, which collect and collectDetails then skip.
     */
    private static Node child(String path, String type, Read read)
    {
        try
        {
            return new Node(path, type, true, read.read());
        }
        catch (Exception ex)
        {
            return new Node(path, type, true, null);
        }
    }

    /**
     * The node at the sub-path (the whole connection when empty) with its children. A sub-path that
     * leaves a file connection's folder is NamedResourceEx_FileConnectionPathMismatchException.
     */
    static Node browse(IDataSource dataSource, String subPath, String connectionPath)
    {
        // Null becomes "", backslashes become slashes, and slashes at either end are stripped, so
        // "\\dir\\World.tab\\" becomes "dir/World.tab" and "/" becomes the root "".
        String path = StringUtils.strip(StringUtils.defaultString(subPath).replace('\\', '/'), "/");
        try
        {
            if (dataSource instanceof JDBCDataSource)
            {
                // The JDBC connection is closed after the level is browsed. That works because
                // every table child has already read its metadata inside browseDatabase.
                try (Connection connection = ((JDBCDataSource) dataSource).getConnection())
                {
                    return browseDatabase(connection, path);
                }
            }
            if (dataSource instanceof FileDataSource)
            {
                return browseFolder(((FileDataSource) dataSource).getFolder(), path, connectionPath);
            }
        }
        catch (SQLException ex)
        {
            // Checked failures are rethrown unchecked, and harvest and the compatibility checks
            // catch them as RuntimeException.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex.getMessage(), ex);
        }
        // Reached for any data source that is neither JDBC nor a file folder, and also for a null
        // one.
        throw new NamedResourceRuntimeException("NamedResourceEx_UnsupportedDataSourceDefinition", connectionPath);
    }

    /**
     * Puts every table below the sub-path, with its metadata, by sub-path; tables that cannot be
     * read are left out.
     */
    static void collect(IDataSource dataSource, String subPath, String connectionPath, Map<String, ITableMetadata> tables)
    {
        // Only containers are recursed into, and browse always fills the children of the container
        // it returns. For a file connection, collect("") walks every folder and every GeoPackage
        // below it.
        for (IConnectionBrowserNode child : browse(dataSource, subPath, connectionPath).getChildren())
        {
            Node node = (Node) child;
            if (!node.isLeaf())
            {
                collect(dataSource, node.getPath(), connectionPath, tables);
            }
            else if (node.getMetadata() != null)
            {
                tables.put(node.getPath(), node.getMetadata());
            }
        }
    }

    private static Node browseDatabase(Connection connection, String path) throws SQLException
    {
        DatabaseMetaData metaData = connection.getMetaData();
        // A limit of 2 splits only at the first slash: "SCHEMA/ROADS" is the table ROADS in schema
        // SCHEMA, and "A/B/C" is the table "B/C" in schema A.
        String[] parts = path.split("/", 2);
        if (parts.length == 2)
        {
            return new Node(path, JDBC, true, readTable(connection, parts[0], parts[1]));
        }
        // An empty path is the database itself, whose children are its schemas. A path with one
        // segment is a schema, whose children are its tables.
        Node node = new Node(path, path.isEmpty() ? "database" : "schema", false, null);
        node.m_children = new ArrayList<>();
        // The schema name is passed as a pattern for the schema and "%" matches every table. The
        // types filter below then picks what to keep.
        try (ResultSet rows = path.isEmpty() ? metaData.getSchemas() : metaData.getTables(null, path, "%", null))
        {
            while (rows.next())
            {
                // getSchemas and getTables name their columns differently, TABLE_SCHEM and
                // TABLE_NAME, so the column read depends on the level.
                String name = rows.getString(path.isEmpty() ? "TABLE_SCHEM" : "TABLE_NAME");
                String type = path.isEmpty() ? "" : StringUtils.defaultString(rows.getString("TABLE_TYPE")).toUpperCase(Locale.ROOT);
                if (path.isEmpty())
                {
                    node.m_children.add(new Node(name, "schema", false, null));
                }
                else if ((type.contains("TABLE") || type.contains("VIEW")) && !type.contains("SYSTEM"))
                {
                    // Each table's metadata is read now, over the same open connection, so
                    // browsing a schema costs one reader call for each table in it.
                    node.m_children.add(child(path + "/" + name, JDBC, () -> readTable(connection, path, name)));
                }
            }
        }
        return node;
    }

    private static ITableMetadata readTable(Connection connection, String schema, String table) throws SQLException
    {
        JDBCTableDefinition definition = new JDBCTableDefinition();
        definition.setSchemaName(schema);
        definition.setTableName(table);
        return JDBCTableReader.read(connection, definition, null);
    }

    private static Node browseFolder(File folder, String path, String connectionPath) throws IOException, SQLException
    {
        // A connection folder that is missing or is not a directory is reported as not found
        // before any path is resolved.
        if (!folder.isDirectory())
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathNotFoundException", folder.getPath());
        }
        // Comparing canonical paths rejects a sub-path such as "../other" or a link that points
        // outside the folder. Both are reported as a mismatch with the connection.
        File file = new File(folder, path).getCanonicalFile();
        if (!file.toPath().startsWith(folder.getCanonicalFile().toPath()))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathMismatchException", path, connectionPath);
        }
        // Children's paths are built on this prefix, so at the root they have no leading slash:
        // "World.tab", not "/World.tab".
        String prefix = path.isEmpty() ? "" : path + "/";
        // A GeoPackage file is browsed like a folder, whose children are the tables inside it.
        if (file.isDirectory() || GEOPACKAGE.equals(kind(file)))
        {
            Node node = new Node(path, file.isDirectory() ? "folder" : "file", false, null);
            node.m_children = new ArrayList<>();
            if (file.isDirectory())
            {
                File[] entries = file.listFiles();
                // Sorting gives a stable order by file name, because listFiles promises none.
                Arrays.sort(entries);
                for (File entry : entries)
                {
                    String kind = kind(entry);
                    if (entry.isDirectory() || GEOPACKAGE.equals(kind))
                    {
                        node.m_children.add(new Node(prefix + entry.getName(), entry.isDirectory() ? "folder" : "file", false, null));
                    }
                    else if (kind != null)
                    {
                        // Directories and GeoPackages become containers to browse later, TAB files
                        // and shapefiles become leaves, and every other file (kind null) is left
                        // out.
                        node.m_children.add(child(prefix + entry.getName(), kind, () -> readFile(entry, null)));
                    }
                }
            }
            else
            {
                for (String table : geoPackageTables(file))
                {
                    // Each GeoPackage table's path is the file's path plus the table name, for
                    // example "dir/data.gpkg/roads".
                    node.m_children.add(child(prefix + table, GEOPACKAGE, () -> readFile(file, table)));
                }
            }
            return node;
        }
        if (file.isFile() && kind(file) != null)
        {
            // A sub-path naming a single TAB file or shapefile comes back as one leaf without
            // children.
            return new Node(path, kind(file), true, readFile(file, null));
        }
        File parent = file.getParentFile();
        // A sub-path such as "dir/data.gpkg/roads" names no real file; its parent is the
        // GeoPackage, and the last segment is the table in it.
        if (parent.isFile() && GEOPACKAGE.equals(kind(parent)))
        {
            return new Node(path, GEOPACKAGE, true, readFile(parent, file.getName()));
        }
        // Any other sub-path, for example a missing file or a file of another kind, is an error
        // naming the connection.
        throw new IllegalArgumentException("The connection " + connectionPath + " has no data source " + path);
    }

    /**
     * The kind of data file by its extension: TAB, shapefile or GeoPackage; null for any other.
     */
    static String kind(File file)
    {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Only existing regular files count, and the extension is matched without regard to case,
        // so "WORLD.TAB" is a TAB file and a directory named "x.gpkg" is none.
        return !file.isFile() ? null : name.endsWith(".tab") ? TAB : name.endsWith(".shp") ? SHAPE : name.endsWith(".gpkg") ? GEOPACKAGE : null;
    }

    /**
     * The metadata of a data file, by its kind; a GeoPackage's of the table named.
     */
    static ITableMetadata readFile(File file, String geoPackageTable) throws IOException, SQLException
    {
        // A file that the process cannot write is read as read-only, which collectDetails reports
        // as writable false.
        boolean readOnly = !file.canWrite();
        String kind = kind(file);
        if (TAB.equals(kind))
        {
            return TABTableReader.read(file, readOnly);
        }
        if (SHAPE.equals(kind))
        {
            String name = file.getName();
            // The shapefile reader is given the .dbf file that sits beside the .shp: "roads.shp"
            // becomes "roads.dbf", by cutting the four-character extension.
            return ShapeFileTableReader.read(new File(file.getParentFile(), name.substring(0, name.length() - 4) + ".dbf"), readOnly, null);
        }
        if (GEOPACKAGE.equals(kind))
        {
            return GeoPackageTableReader.read(file, geoPackageTable, readOnly);
        }
        throw new IllegalArgumentException("Not a data file: " + file);
    }

    private static List<String> geoPackageTables(File file) throws SQLException
    {
        List<String> tables = new ArrayList<>();
        // The GeoPackage is opened through the SQLite JDBC driver, and its tables are those listed
        // in gpkg_contents, in name order.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
                PreparedStatement statement = connection.prepareStatement("SELECT table_name FROM gpkg_contents ORDER BY table_name");
                ResultSet rows = statement.executeQuery())
        {
            while (rows.next())
            {
                tables.add(rows.getString(1));
            }
        }
        return tables;
    }
}
