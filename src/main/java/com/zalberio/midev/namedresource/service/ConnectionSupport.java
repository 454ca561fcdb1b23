/*
 * Carries out the store's connection jobs on a repository session, all of them built from the same
 * few steps. loadConnection checks that a path holds a named connection and loads it, and
 * readTable parses a named table's XML into a definition. checkCompatible proves a table can use a
 * connection by really reading its data source there, through JDBCTableReader or through
 * CompositeConnectionBrowser. Harvesting browses a connection's data sources and writes named
 * tables through NamedResourceServiceOperations, while the find and locate jobs scan every named
 * table or connection in the repository. Batch jobs catch each item's failure and report it, so
 * one bad item does not stop the rest.
 */
package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.connection.resource.NamedConnection;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.dp.file.FileDataSource;
import com.zalberio.midev.dp.jdbc.JDBCDataSource;
import com.zalberio.midev.dp.jdbc.JDBCTableReader;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.namedresource.service.xml.DefinitionXml;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;
import com.zalberio.midev.tabledepot.TableDepot;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * The store's jobs around connections and tables: testing and browsing connections, harvesting
 * tables, switching tables to another connection, finding and locating data sources, and validating
 * MI SQL queries. A table is compatible with a connection when the connection holds its data source:
 * a file table's file lies in a file connection's folder, a database table is in a database
 * connection's database (the table's own reader reads it there).
 */
final class ConnectionSupport
{
    /** A password as a GET answers it: the stored one is meant. */
    private static final String MASK = "********";

    private ConnectionSupport()
    {
    }

    /**
     * The request's values win over those of a stored connection. A non-empty URL replaces the
     * stored one, and each property replaces the stored value unless it is null or the mask, which
     * keep the stored value. So a form that echoes "********" still tests with the real password.
     */
    static void testDatabaseConnection(TestConnectionRequest request, Session session)
    {
        String url = request.getUrl();
        Map<String, String> properties = new HashMap<>();
        if (StringUtils.isNotEmpty(request.getResourcePath()))
        {
            String xml = readXml(request.getResourcePath(), NamedResourceType.NAMED_CONNECTION, session);
            NamedConnectionXmlReader reader = new NamedConnectionXmlReader(request.getResourcePath(), stream(xml));
            Node stored = reader.getConnectionNode();
            url = StringUtils.defaultIfEmpty(url, reader.getJdbcUrl(stored));
            properties.putAll(reader.getDriverProperties(stored));
        }
        if (request.getProperties() != null)
        {
            request.getProperties().forEach((name, value) -> {
                if (value != null && !MASK.equals(value))
                {
                    properties.put(name, value);
                }
            });
        }
        try (Connection connection = new JDBCDataSource(url, properties).getConnection())
        {
            // Opening the connection and reading its metadata is the whole test. Any SQLException
            // becomes an IllegalArgumentException whose message names the URL.
            connection.getMetaData();
        }
        catch (SQLException ex)
        {
            throw new IllegalArgumentException("The connection to " + url + " failed: " + ex.getMessage(), ex);
        }
    }

    static IConnectionBrowserNode browseConnection(BrowseConnectionRequest request, Session session)
    {
        NamedConnection connection = loadConnection(request.getConnectionPath(), session);
        // The sub-path is given as it arrives; CompositeConnectionBrowser.browse normalises it and
        // shows one level below it.
        return CompositeConnectionBrowser.browse(connection.getDataSource(), request.getPath(), connection.getPath());
    }

    /**
     * Makes a named table in the target folder (by default the connection's) for each data source
     * path, named after the data source; an existing one is skipped when asked, else replaced.
     */
    static HarvestResponse harvest(HarvestRequest request, Session session)
    {
        NamedConnection connection = loadConnection(request.getConnectionPath(), session);
        // With no target folder, the tables go next to the connection, in its parent folder. The
        // target must be an existing folder, otherwise nothing is harvested.
        String folder = StringUtils.defaultIfEmpty(request.getTargetFolderPath(), NamedResourceServiceOperations.parentOf(connection.getPath()));
        if (NamedResourceServiceUtilities.getNodeType(NamedResourceServiceOperations.getExistingNode(folder, session)) != NamedResourceType.FOLDER)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", folder);
        }
        List<String> created = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        Map<String, String> errors = new LinkedHashMap<>();
        // Each data source is handled on its own. A runtime failure is recorded against that data
        // source's path by its message, and the loop goes on.
        for (String dataSource : request.getDataSourcePaths())
        {
            try
            {
                CompositeConnectionBrowser.Node node = CompositeConnectionBrowser.browse(connection.getDataSource(), dataSource, connection.getPath());
                // A schema, folder or GeoPackage path is refused, so only single tables become
                // named tables.
                if (!node.isLeaf())
                {
                    throw new IllegalArgumentException(node.getPath() + " is not a table");
                }
                // Only the base name is kept, so folder "/data" and data source "dir/World.tab"
                // give "/data/World". A root target gives "/World" instead of "//World", and two
                // sources with the same base name land on the same path.
                String path = ("/".equals(folder) ? "" : folder) + "/" + baseName(node.getPath());
                // Skipping is decided before the XML is built, so a skipped table's metadata is
                // never used. Without skipExisting, an existing path is updated in place.
                if (session.pathExists(path) && request.isSkipExisting())
                {
                    skipped.add(path);
                    continue;
                }
                String xml = DefinitionXml.toXml(newTable(node, connection.getPath()));
                if (session.pathExists(path))
                {
                    NamedResourceServiceOperations.update(path, NamedResourceType.NAMED_TABLE, xml, session);
                }
                else
                {
                    NamedResourceServiceOperations.add(path, NamedResourceType.NAMED_TABLE, xml, session);
                }
                created.add(path);
            }
            catch (RuntimeException ex)
            {
                errors.put(dataSource, ex.getMessage());
            }
        }
        return new HarvestResponse(created, skipped, errors);
    }

    /**
     * The definition of a named table for a browsed table node of the connection.
     */
    private static TableDefinition newTable(CompositeConnectionBrowser.Node node, String connectionPath)
    {
        String path = node.getPath();
        // The parent sub-path becomes the schema of a database table, or the file of a GeoPackage
        // table. For "dir/data.gpkg/roads" that is the file "dir/data.gpkg" and the table "roads".
        String parent = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
        TableDefinition table;
        switch (node.getType())
        {
            case CompositeConnectionBrowser.JDBC:
                JDBCTableDefinition jdbc = new JDBCTableDefinition();
                jdbc.setSchemaName(parent);
                jdbc.setTableName(baseName(path));
                // Only the first geometry column is recorded as the feature geometry; the test on
                // getFeatureGeometryAttribute keeps later ones from replacing it. The loop relies
                // on the node having metadata, which a leaf read without error has.
                for (IAttributeDefinition attribute : node.getMetadata().getAttributeDefinitions())
                {
                    if (attribute.getDataType() == AttributeType.FEATURE_GEOMETRY && jdbc.getFeatureGeometryAttribute() == null)
                    {
                        jdbc.setFeatureGeometryAttribute(attribute.getName());
                    }
                }
                table = jdbc;
                break;
            case CompositeConnectionBrowser.GEOPACKAGE:
                GeoPackageTableDefinition geoPackage = new GeoPackageTableDefinition();
                geoPackage.setFileName(parent);
                geoPackage.setDbTable(baseName(path));
                table = geoPackage;
                break;
            default:
                // The default branch covers TAB files and shapefiles. The file name is the
                // sub-path relative to the connection folder, for example "dir/World.tab".
                FileTableDefinition file = CompositeConnectionBrowser.SHAPE.equals(node.getType()) ? new ShapeFileTableDefinition() : new FileTableDefinition();
                file.setFileName(path);
                table = file;
        }
        table.setDataSourceType(node.getType());
        table.setDataSourceName(baseName(path));
        useConnection(table, connectionPath);
        return table;
    }

    /**
     * The table refers to the connection by its repository path and takes its name from that path.
     * Any connection embedded in the definition is cleared, leaving only the reference.
     */
    private static void useConnection(TableDefinition table, String connectionPath)
    {
        table.setConnectionName(NamedResourceServiceOperations.nameOf(connectionPath));
        table.setConnectionReference(connectionPath);
        table.setConnection(null);
    }

    /**
     * The last segment of a sub-path, a data file's without its extension.
     */
    private static String baseName(String subPath)
    {
        // Strips one .tab, .shp or .gpkg extension, in any case: "dir/World.TAB" gives "World",
        // and "SCHEMA/ROADS" gives "ROADS".
        return subPath.substring(subPath.lastIndexOf('/') + 1).replaceFirst("(?i)\\.(tab|shp|gpkg)$", "");
    }

    static List<String> findCompatibleTablesForConnection(String connectionPath, Session session)
    {
        NamedConnection connection = loadConnection(connectionPath, session);
        List<String> compatible = new ArrayList<>();
        // Tables that already refer to this connection are left out. Each remaining table is
        // tested by really reading its data source through the connection.
        allTables(session).forEach((path, table) -> {
            if (!connectionPath.equals(table.getConnectionReference()) && isCompatible(table, connection))
            {
                compatible.add(path);
            }
        });
        return compatible;
    }

    static List<String> findCompatibleConnectionsForDataSource(String dataSourcePath, Session session)
    {
        TableDefinition table = readTable(dataSourcePath, session);
        List<String> compatible = new ArrayList<>();
        for (String path : session.listResource("/", NamedResourceType.NAMED_CONNECTION.value(), true))
        {
            // A connection that cannot be loaded comes through as null, and checkCompatible then
            // refuses it, so it is simply not listed.
            if (!path.equals(table.getConnectionReference()) && isCompatible(table, tryLoadConnection(path, session)))
            {
                compatible.add(path);
            }
        }
        return compatible;
    }

    /**
     * Whether the file system folder holds the file of the named table.
     */
    static boolean isFolderValidForDataSource(String folderPath, String dataSourcePath, Session session)
    {
        // folderPath is a file-system folder, not a repository path. It is wrapped in a
        // NamedConnection named after that folder so that the usual compatibility check can run on
        // it.
        File folder = new File(folderPath);
        if (!folder.isDirectory())
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_FileConnectionPathNotFoundException", folderPath);
        }
        return isCompatible(readTable(dataSourcePath, session), new NamedConnection(folderPath, new FileDataSource(folder)));
    }

    static List<UseConnectionResult> updateTables(String connectionPath, List<String> tablePaths, Session session)
    {
        NamedConnection connection = loadConnection(connectionPath, session);
        List<UseConnectionResult> results = new ArrayList<>();
        for (String path : tablePaths)
        {
            try
            {
                // A table is rewritten only after it is proven to read through the new connection.
                // Any failure is kept in that table's result, and the other paths go on.
                TableDefinition table = readTable(path, session);
                checkCompatible(table, connection);
                useConnection(table, connectionPath);
                NamedResourceServiceOperations.update(path, NamedResourceType.NAMED_TABLE, DefinitionXml.toXml(table), session);
                results.add(new UseConnectionResult(path, null));
            }
            catch (RuntimeException ex)
            {
                results.add(new UseConnectionResult(path, ex));
            }
        }
        return results;
    }

    /**
     * Turns checkCompatible's refusal, or any runtime failure while reading, into false.
     */
    private static boolean isCompatible(TableDefinition table, NamedConnection connection)
    {
        try
        {
            checkCompatible(table, connection);
            return true;
        }
        catch (RuntimeException ex)
        {
            return false;
        }
    }

    /**
     * Reads the table's data source through the connection; failing, says why.
     */
    private static void checkCompatible(TableDefinition table, NamedConnection connection)
    {
        // A null connection falls through both branches below and ends in the refusal.
        IDataSource dataSource = connection == null ? null : connection.getDataSource();
        if (table instanceof JDBCTableDefinition && dataSource instanceof JDBCDataSource)
        {
            try (Connection jdbc = ((JDBCDataSource) dataSource).getConnection())
            {
                // Reading the table through the connection is the test: a missing table or schema
                // fails here with an SQLException.
                JDBCTableReader.read(jdbc, (JDBCTableDefinition) table, null);
                return;
            }
            catch (SQLException ex)
            {
                throw new IllegalArgumentException(ex.getMessage(), ex);
            }
        }
        // A geodatabase table is not matched with file connections, even though its definition is
        // a file table, so it always ends in the refusal.
        if (table instanceof FileTableDefinition && !(table instanceof GeodatabaseTableDefinition) && dataSource instanceof FileDataSource)
        {
            String subPath = subPath((FileTableDefinition) table, ((FileDataSource) dataSource).getFolder());
            // The file must be a data file or GeoPackage table inside the folder. Browsing a path
            // outside the folder, or one that is missing, throws, and the callers turn that into
            // incompatible or an error result.
            if (CompositeConnectionBrowser.browse(dataSource, subPath, connection.getPath()).isLeaf())
            {
                return;
            }
        }
        throw new IllegalArgumentException("The " + table.getDataSourceType() + " table cannot use the connection " + (connection == null ? null : connection.getPath()));
    }

    /**
     * A file table's data source path in a folder: its file relative to the folder, a GeoPackage
     * table's followed by the table's name.
     */
    private static String subPath(FileTableDefinition table, File folder)
    {
        Path file = new File(table.getFileName()).toPath();
        // An absolute file name is made relative to the folder: folder "/data" and file
        // "/data/dir/World.tab" give "dir/World.tab". A relative name is kept as it is.
        String path = (file.isAbsolute() ? folder.toPath().toAbsolutePath().relativize(file) : file).toString();
        return table instanceof GeoPackageTableDefinition ? path + "/" + ((GeoPackageTableDefinition) table).getDbTable() : path;
    }

    /**
     * For each request, the data sources under each named connection whose name (when given) is the
     * request's and that have every attribute asked for, with its type. A geometry is not compared:
     * file tables keep theirs outside their columns.
     */
    static List<FindDataSourceResponse> findDataSources(List<FindDataSourceRequest> requests, Session session)
    {
        // Every connection is browsed once, up front, and the result is shared by all the
        // requests, so the cost does not grow with the number of requests.
        Map<String, Map<String, ITableMetadata>> sources = new LinkedHashMap<>();
        for (String path : session.listResource("/", NamedResourceType.NAMED_CONNECTION.value(), true))
        {
            NamedConnection connection = tryLoadConnection(path, session);
            Map<String, ITableMetadata> tables = new LinkedHashMap<>();
            if (connection == null)
            {
                continue;
            }
            try
            {
                // A connection that fails while being walked keeps whatever tables were collected
                // before the failure.
                CompositeConnectionBrowser.collect(connection.getDataSource(), "", path, tables);
            }
            catch (RuntimeException ex)
            {
                // a connection that cannot be browsed offers nothing
            }
            sources.put(path, tables);
        }
        List<FindDataSourceResponse> responses = new ArrayList<>();
        for (FindDataSourceRequest request : requests)
        {
            List<DataSourcePaths> found = new ArrayList<>();
            sources.forEach((connection, tables) -> {
                List<String> matching = new ArrayList<>();
                tables.forEach((subPath, metadata) -> {
                    if (matches(request, subPath, metadata))
                    {
                        matching.add(subPath);
                    }
                });
                if (!matching.isEmpty())
                {
                    found.add(new DataSourcePaths(connection, matching));
                }
            });
            responses.add(new FindDataSourceResponse(found));
        }
        return responses;
    }

    private static boolean matches(FindDataSourceRequest request, String subPath, ITableMetadata metadata)
    {
        String name = request.getDataSourceName();
        // Names are compared by base name without regard to case, so a request for "World.tab"
        // matches the sub-path "maps/world.TAB".
        if (StringUtils.isNotEmpty(name) && !baseName(name).equalsIgnoreCase(baseName(subPath)))
        {
            return false;
        }
        // Each wanted attribute needs a column of the same name, compared without regard to case,
        // and of exactly the same type. An empty list of attributes leaves only the name test.
        for (IAttributeDefinition wanted : request.getAttributeDefinitions())
        {
            if (wanted.getDataType() != AttributeType.FEATURE_GEOMETRY && metadata.getAttributeDefinitions().stream()
                    .noneMatch(a -> a.getName().equalsIgnoreCase(wanted.getName()) && a.getDataType() == wanted.getDataType()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * For each data source file under the sub-path of the file connection, keyed by its client path
     * (its own name when there is none), the named tables on that connection reading that file.
     */
    static LocateDataSourceResponse locateDataSource(LocateDataSourceRequest request, Session session)
    {
        // Only file connections can be located this way; a database connection is refused.
        NamedConnection connection = loadConnection(request.getNamedConnection(), session);
        if (!(connection.getDataSource() instanceof FileDataSource))
        {
            throw new IllegalArgumentException("The connection " + connection.getPath() + " is not a file connection");
        }
        File folder = ((FileDataSource) connection.getDataSource()).getFolder();
        Map<String, TableDefinition> tables = allTables(session);
        Map<String, List<String>> located = new LinkedHashMap<>();
        for (int i = 0; i < request.getDataSources().size(); i++)
        {
            String dataSource = request.getDataSources().get(i);
            // The request's sub-path and the data source name are joined and resolved under the
            // folder. A null sub-path with "World.tab" resolves to folder/World.tab, and
            // "a\\..\\b.tab" normalises to folder/b.tab.
            Path file = resolve(folder, StringUtils.stripStart((StringUtils.defaultString(request.getSubPath()) + "/" + dataSource).replace('\\', '/'), "/"));
            List<String> paths = new ArrayList<>();
            tables.forEach((path, table) -> {
                // A table's file name goes through the same resolve, so the relative and absolute
                // spellings of one file compare equal; only tables that refer to this connection
                // are considered.
                if (connection.getPath().equals(table.getConnectionReference()) && table instanceof FileTableDefinition
                        && resolve(folder, ((FileTableDefinition) table).getFileName()).equals(file))
                {
                    paths.add(path);
                }
            });
            // Client paths pair with data sources by position; when there are fewer client paths,
            // the data source name is the key, and a repeated key keeps the later list.
            located.put(i < request.getClientPaths().size() ? request.getClientPaths().get(i) : dataSource, paths);
        }
        return new LocateDataSourceResponse(located);
    }

    private static Path resolve(File folder, String fileName)
    {
        // An absolute file name resolves to itself, ignoring the folder, and normalize removes "."
        // and ".." so that equal files give equal paths.
        return folder.toPath().toAbsolutePath().resolve(fileName).normalize();
    }

    /**
     * The named tables on the database connection that read the table of the owner (of any owner
     * when none is given).
     */
    static LocateDatabaseDataSourceResponse locateDatabaseDataSource(LocateDatabaseDataSourceRequest request, Session session)
    {
        String connectionPath = loadConnection(request.getNamedConnection(), session).getPath();
        List<String> located = new ArrayList<>();
        allTables(session).forEach((path, table) -> {
            // The table name is compared without regard to case; the owner is checked by ownedBy.
            if (connectionPath.equals(table.getConnectionReference()) && table instanceof JDBCTableDefinition
                    && request.getTableName().equalsIgnoreCase(((JDBCTableDefinition) table).getTableName())
                    && ownedBy((JDBCTableDefinition) table, request.getOwner()))
            {
                located.add(path);
            }
        });
        return new LocateDatabaseDataSourceResponse(located);
    }

    /**
     * Whether the table is the owner's: any owner is when none is given, and a table without one is
     * in the connection's current schema, which may be the owner's.
     */
    private static boolean ownedBy(JDBCTableDefinition table, String owner)
    {
        // For example, owner "GIS" matches schema "gis" or a table with no schema, and an empty
        // owner matches every table.
        return StringUtils.isEmpty(owner) || StringUtils.isEmpty(table.getSchemaName()) || owner.equalsIgnoreCase(table.getSchemaName());
    }

    static ValidationInfo validateQuery(String query, List<BoundParameter> boundParameters, boolean isSimpleView, Session session)
    {
        // Checking is left wholly to QueryValidator; nothing here depends on the result.
        return QueryValidator.validate(query, boundParameters, isSimpleView, session);
    }

    /**
     * The XML of the resource at the path, which must be of the type.
     */
    private static String readXml(String path, NamedResourceType type, Session session)
    {
        // The read fails for a missing path, and a resource of another type is reported as an
        // invalid node type.
        NamedResource resource = NamedResourceServiceOperations.read(path, session);
        if (resource.getResourceType() != type)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", path);
        }
        return resource.getResourceXml();
    }

    private static NamedConnection loadConnection(String path, Session session)
    {
        // The XML read only checks that the path holds a named connection. The resource itself is
        // loaded from the session with a new TableDepot.
        readXml(path, NamedResourceType.NAMED_CONNECTION, session);
        return (NamedConnection) session.getResource(path, new TableDepot());
    }

    /**
     * The connection, or null when it cannot be loaded.
     */
    private static NamedConnection tryLoadConnection(String path, Session session)
    {
        try
        {
            return loadConnection(path, session);
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    private static TableDefinition readTable(String path, Session session)
    {
        // The XML is parsed as UTF-8 bytes, with the path given for the definition's context.
        return TableDefinitionMarshaller.toDefinition(path, stream(readXml(path, NamedResourceType.NAMED_TABLE, session)));
    }

    /**
     * The definitions of the repository's named tables that can be read, by path.
     */
    private static Map<String, TableDefinition> allTables(Session session)
    {
        // Tables whose definition is null or cannot be parsed are left out, so the lookups here
        // never see them; the order is the listing order.
        Map<String, TableDefinition> tables = new LinkedHashMap<>();
        for (String path : session.listResource("/", NamedResourceType.NAMED_TABLE.value(), true))
        {
            try
            {
                TableDefinition table = readTable(path, session);
                if (table != null)
                {
                    tables.put(path, table);
                }
            }
            catch (RuntimeException ex)
            {
                // a table whose XML cannot be read stands for nothing
            }
        }
        return tables;
    }

    private static ByteArrayInputStream stream(String xml)
    {
        // UTF-8 matches the encoding these XML readers are given for every stored definition.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
