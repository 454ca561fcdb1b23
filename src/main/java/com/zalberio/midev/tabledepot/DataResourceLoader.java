/*
 * Turns the stored XML of a named resource into a loaded object: either a named connection with
 * the data source its connection element describes, or a named table with metadata read by the
 * reader for its kind of source. A table reaches its connection either by reference through the
 * depot or inline in its own XML. A view instead parses its SQL query and asks the depot for each
 * table it reads, so loading one resource asks the depot for others. Checked failures leave as
 * IllegalStateException.
 */
package com.zalberio.midev.tabledepot;

import com.zalberio.midev.connection.resource.NamedConnection;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.dp.geodatabase.FileGeodatabaseReader;
import com.zalberio.midev.dp.file.FileDataSource;
import com.zalberio.midev.dp.file.LoadedFileTableDefinition;
import com.zalberio.midev.dp.geopackage.GeoPackageTableReader;
import com.zalberio.midev.dp.jdbc.JDBCDataSource;
import com.zalberio.midev.dp.jdbc.JDBCTableReader;
import com.zalberio.midev.dp.shape.ShapeFileTableReader;
import com.zalberio.midev.dp.tab.TABTableReader;
import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.QueryValidator;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;
import com.zalberio.midev.service.namedresource.definition.TableDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.UnsupportedConnectionDefinitionException;
import com.zalberio.midev.table.LoadedTableDefinition;
import com.zalberio.midev.table.TableMetadata;
import com.zalberio.midev.table.resource.NamedTable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Loads named connections with their data source, and named tables with the metadata their data
 * source gives. A file table's file is resolved against its connection's folder unless it is
 * absolute.
 */
final class DataResourceLoader
{
    /** The stand-in reader of Esri file geodatabases; it lives in its own source folder, stubs/. */

    private DataResourceLoader()
    {
    }

    /**
     * Every type other than NAMED_CONNECTION is loaded as a table. Checked exceptions are wrapped
     * with their message and cause kept; unchecked ones raised below pass through unchanged.
     */
    static Object load(String path, NamedResourceType type, String xml, TableDepot depot)
    {
        try
        {
            if (type == NamedResourceType.NAMED_CONNECTION)
            {
                NamedConnectionXmlReader reader = new NamedConnectionXmlReader(path, stream(xml));
                return new NamedConnection(path, getDataSource(reader.getConnectionNode(), reader));
            }
            return loadTable(path, xml, depot);
        }
        catch (IOException | SQLException | ReflectiveOperationException | JSQLParserException ex)
        {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    /**
     * The order matters. A view returns before any data source lookup, and a JDBC table is read
     * next. Anything that is not a file table is then rejected. File tables choose their reader by
     * kind, with TAB as the fallback.
     */
    private static NamedTable loadTable(String path, String xml, TableDepot depot) throws IOException, SQLException, ReflectiveOperationException, JSQLParserException
    {
        TableDefinition definition = TableDefinitionMarshaller.toDefinition(path, stream(xml));
        if (definition instanceof MISQLTableDefinition)
        {
            return new NamedTable(path, new LoadedTableDefinition(definition), getViewMetadata((MISQLTableDefinition) definition, depot));
        }
        // the stored definition masks the password of an inline connection: it is read from the XML
        IDataSource dataSource = definition == null ? null
                : definition.getConnectionReference() != null ? ((NamedConnection) depot.getResource(definition.getConnectionReference())).getDataSource()
                : definition.getConnection() != null ? getInlineDataSource(path, xml) : null;
        // dataSource is null for a null definition, or for one with neither a connection reference
        // nor an inline connection. A referenced connection comes from the depot and is cast to
        // NamedConnection.
        if (definition instanceof JDBCTableDefinition)
        {
            // The instanceof test also fails for null and for a file data source, so both end in
            // this exception.
            if (!(dataSource instanceof JDBCDataSource))
            {
                throw new IllegalArgumentException("The table " + path + " has no database connection");
            }
            try (Connection connection = ((JDBCDataSource) dataSource).getConnection())
            {
                return new NamedTable(path, new LoadedTableDefinition(definition), JDBCTableReader.read(connection, (JDBCTableDefinition) definition, null));
            }
        }
        // Reached by a null definition and by every definition that is neither a view, a JDBC
        // table nor a file table.
        if (!(definition instanceof FileTableDefinition))
        {
            throw new UnsupportedOperationException("The data source of the table " + path + " cannot be read");
        }
        File file = new File(((FileTableDefinition) definition).getFileName());
        // A relative name is joined to the folder only with a FileDataSource; otherwise
        // java.io.File resolves it against the working directory. Example: "roads.tab" with folder
        // /data becomes /data/roads.tab.
        if (!file.isAbsolute() && dataSource instanceof FileDataSource)
        {
            file = new File(((FileDataSource) dataSource).getFolder(), file.getPath());
        }
        // The table name is the part of the resource path after its last '/'. Example:
        // "/maps/Roads" gives "Roads", and a path without '/' is used whole, since lastIndexOf
        // returns -1.
        LoadedFileTableDefinition loaded = new LoadedFileTableDefinition(definition, path.substring(path.lastIndexOf('/') + 1), file);
        // File.canWrite is also false for a missing file, so such a table is read-only whatever
        // its definition says.
        boolean readOnly = definition.isReadOnly() || !file.canWrite();
        ITableMetadata metadata;
        if (definition instanceof ShapeFileTableDefinition)
        {
            CoordSys coordSys = JDBCTableReader.getCoordSys(((ShapeFileTableDefinition) definition).getSrsName());
            // Reads the .dbf next to the .shp. The regex drops the last extension only when some
            // character precedes its dot: "roads.shp" gives roads.dbf, "roads.v2.shp" gives
            // roads.v2.dbf, "roads" gives roads.dbf, and ".shp" stays whole, giving .shp.dbf. The
            // coordinate system comes from the definition's SRS name.
            metadata = ShapeFileTableReader.read(new File(file.getParentFile(), file.getName().replaceFirst("(?<=.)\\.[^.]*$", "") + ".dbf"), readOnly, coordSys);
        }
        else if (definition instanceof GeoPackageTableDefinition)
        {
            metadata = GeoPackageTableReader.read(file, ((GeoPackageTableDefinition) definition).getDbTable(), readOnly);
        }
        else if (definition instanceof GeodatabaseTableDefinition)
        {
            metadata = readGeodatabase(file, (GeodatabaseTableDefinition) definition);
        }
        else
        {
            // Any other file table definition, without a branch of its own here, is read as a TAB
            // file.
            metadata = TABTableReader.read(file, readOnly);
        }
        return new NamedTable(path, loaded, metadata);
    }

    /**
     * A file connection's folder, or a database connection's URL and driver properties.
     */
    private static IDataSource getDataSource(Node connection, NamedConnectionXmlReader reader)
    {
        // Only an element whose local name is exactly FileConnection yields a folder data source;
        // every other element is treated as a database connection.
        if ("FileConnection".equals(connection.getLocalName()))
        {
            return new FileDataSource(new File(reader.getFilePath(connection)));
        }
        String url = reader.getJdbcUrl(connection);
        if (StringUtils.isEmpty(url))
        {
            throw new UnsupportedConnectionDefinitionException(connection.getLocalName());
        }
        return new JDBCDataSource(url, reader.getDriverProperties(connection));
    }

    /**
     * Parses the table XML again to reach the inline connection element of the active data source
     * definition. It then reads that element with a connection reader over the same resource
     * reader, so it goes through getDataSource just as a named connection does.
     */
    private static IDataSource getInlineDataSource(String path, String xml)
    {
        NamedTableXmlReader reader = new NamedTableXmlReader(path, stream(xml));
        Node inline = reader.getInlineDBConnectionNode(reader.getActiveDataSourceDefinitionNode());
        return getDataSource(inline, new NamedConnectionXmlReader(reader.getResourceXmlReader()));
    }

    /**
     * A view has the columns its query selects (all of a table's for *, each name once), under their
     * aliases, with the types of the columns they come from, and the coordinate system and extent of
     * the first table it reads; it is read-only and has no key.
     */
    private static ITableMetadata getViewMetadata(MISQLTableDefinition view, TableDepot depot) throws JSQLParserException
    {
        Statement statement = CCJSqlParserUtil.parse(view.getQuery());
        // The cast expects a plain select or a set operation. For a set operation such as a UNION,
        // only its first select decides the columns and tables.
        PlainSelect select = (PlainSelect) (statement instanceof SetOperationList ? ((SetOperationList) statement).getSelects().get(0) : statement);
        // the paths of the tables it reads by lower-case path and alias, their metadata by path
        Map<String, String> tables = new HashMap<>();
        Map<String, ITableMetadata> metadata = new LinkedHashMap<>();
        // The FROM item comes first, then each joined item in join order; getJoins is null for a
        // query without joins. The LinkedHashMap keeps this order, so its first entry is the FROM
        // table.
        List<FromItem> from = new ArrayList<>(Collections.singletonList(select.getFromItem()));
        for (Join join : select.getJoins() == null ? List.<Join>of() : select.getJoins())
        {
            from.add(join.getFromItem());
        }
        for (FromItem item : from)
        {
            if (item instanceof Table)
            {
                String path = QueryValidator.unquote(((Table) item).getFullyQualifiedName());
                // Each table read is fetched from the depot. metadata is keyed by path, so a table
                // joined twice is stored once, while each alias gets its own entry in tables
                // pointing at the same path.
                metadata.put(path, ((ITable) depot.getResource(path)).getMetadata());
                tables.put(QueryValidator.lower(path), path);
                if (item.getAlias() != null)
                {
                    tables.put(QueryValidator.lower(item.getAlias().getName()), path);
                }
            }
        }
        AttributeDefinitionCollection attributes = new AttributeDefinitionCollection();
        Set<String> names = new HashSet<>();
        for (SelectItem<?> item : select.getSelectItems())
        {
            Expression expression = item.getExpression();
            if (expression instanceof AllColumns)
            {
                Table of = expression instanceof AllTableColumns ? ((AllTableColumns) expression).getTable() : null;
                // A bare * takes the columns of every table, in FROM and join order; t.* takes
                // only the table whose lowered name or alias is t.
                for (ITableMetadata table : of == null ? metadata.values() : List.of(metadata.get(tables.get(QueryValidator.lower(of.getFullyQualifiedName())))))
                {
                    for (IAttributeDefinition attribute : table.getAttributeDefinitions())
                    {
                        addColumn(attributes, names, attribute.getName(), attribute);
                    }
                }
                continue;
            }
            // an expression takes the type of the first column in it
            List<Column> columns = new ArrayList<>();
            // The visitor collects every column the expression mentions, in visiting order. For a
            // + b the list is [a, b], and a supplies the type.
            expression.accept(new ExpressionVisitorAdapter()
            {
                @Override
                public void visit(Column column)
                {
                    columns.add(column);
                }
            });
            // An item with no column, such as a literal 1, gives null and is left out of the view;
            // so is one whose first column find does not match.
            IAttributeDefinition attribute = columns.isEmpty() ? null : QueryValidator.find(tables, metadata, columns.get(0));
            if (attribute != null)
            {
                // The name is the unquoted alias when there is one, else the returned attribute's
                // own name for a bare column, else the expression's text. Example: x AS label
                // gives label, and a + b gives "a + b".
                addColumn(attributes, names, item.getAlias() != null ? QueryValidator.unquote(item.getAlias().getName())
                        : expression instanceof Column ? attribute.getName() : expression.toString(), attribute);
            }
        }
        // The coordinate system and extent come from the first table in FROM order; a query that
        // reads no table leaves both null.
        ITableMetadata first = metadata.isEmpty() ? null : metadata.values().iterator().next();
        return new TableMetadata(attributes, new PrimaryKeyMetadata(KeyType.NONE, List.of()), Set.of(), true,
                first == null ? null : first.getCoordSys(), first == null ? null : first.getEnvelope());
    }

    private static void addColumn(AttributeDefinitionCollection attributes, Set<String> names, String name, IAttributeDefinition attribute)
    {
        // names holds lowered names, so Name and NAME count as one and the later is dropped. The
        // attribute is reused when its name is unchanged; otherwise it is copied under the new
        // name with the same type, nullability and read-only flag.
        if (names.add(QueryValidator.lower(name)))
        {
            attributes.add(name.equals(attribute.getName()) ? attribute : new AttributeDefinition(name, attribute.getDataType(), attribute.isNullable(), attribute.isReadOnly()));
        }
    }

    private static ITableMetadata readGeodatabase(File file, GeodatabaseTableDefinition table)
    {
        return FileGeodatabaseReader.read(file, table.getDataset(), table.getDbTable());
    }

    private static InputStream stream(String xml)
    {
        // Each call returns a new stream over the UTF-8 bytes, because a stream is consumed by the
        // reader that parses it and loadTable parses the same XML more than once.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
