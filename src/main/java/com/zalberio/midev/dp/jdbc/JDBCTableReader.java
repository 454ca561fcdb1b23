/*
 * Turns an open connection and a JDBCTableDefinition into TableMetadata. read takes one of two
 * paths. When the definition has a query, it prepares the query without running it and takes the
 * column labels, types and nullability from the statement's metadata; the result has no indexes
 * and is read-only. Otherwise it asks DatabaseMetaData for the table's columns, primary key,
 * indexes and insert privileges, and the table is read-only if the definition, the database or the
 * privileges say so. Both paths build columns through attribute and choose the key through key.
 * The GeoPackage and TAB readers reuse getCoordSys.
 */
package com.zalberio.midev.dp.jdbc;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.feature.AttributeDefinition;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.table.TableMetadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the metadata of a database table through JDBC: its columns with their types and
 * nullability, its primary key and indexed columns, and whether the user may insert into it. A
 * table given by a query has the query's columns and is read-only.
 */
public final class JDBCTableReader
{
    private JDBCTableReader()
    {
    }

    /**
     * The definition names the table (or query), its geometry, style, key and read-only columns
     * and its SRS; the envelope is the table's extent when the caller knows it.
     */
    public static TableMetadata read(Connection connection, JDBCTableDefinition definition, Envelope envelope) throws SQLException
    {
        AttributeDefinitionCollection attributes = new AttributeDefinitionCollection();
        // An empty, unknown or unparseable SRS name gives a null coordinate system rather than an
        // error.
        CoordSys coordSys = getCoordSys(definition.getSrsName());
        if (StringUtils.isNotEmpty(definition.getQuery()))
        {
            try (PreparedStatement statement = connection.prepareStatement(definition.getQuery()))
            {
                ResultSetMetaData columns = statement.getMetaData();
                for (int i = 1; i <= columns.getColumnCount(); i++)
                {
                    // Only columnNoNulls makes a column non-null, so columnNullableUnknown counts
                    // as nullable.
                    attributes.add(attribute(definition, columns.getColumnLabel(i), columns.getColumnType(i), columns.getColumnTypeName(i),
                            columns.isNullable(i) != ResultSetMetaData.columnNoNulls));
                }
            }
            // A query's key can come only from the definition's key attribute, since no primary
            // key columns are passed. Without that attribute, the key type is NONE.
            return new TableMetadata(attributes, key(attributes, definition.getKeyAttribute(), List.of()), Set.of(), true, coordSys, envelope);
        }

        DatabaseMetaData metaData = connection.getMetaData();
        // without a schema, the connection's current one (else tables of the same name elsewhere would join in)
        String schema = StringUtils.defaultIfEmpty(StringUtils.trimToNull(definition.getSchemaName()), connection.getSchema());
        String table = definition.getTableName();
        // Metadata search patterns treat _ and % as wildcards. This escape string lets pattern
        // make the names match only themselves.
        String escape = metaData.getSearchStringEscape();
        // getColumns takes patterns, so it gets escaped names. getPrimaryKeys, getIndexInfo and
        // the rows below take plain names and get them unescaped.
        try (ResultSet columns = metaData.getColumns(null, pattern(schema, escape), pattern(table, escape), null))
        {
            while (columns.next())
            {
                attributes.add(attribute(definition, columns.getString("COLUMN_NAME"), columns.getInt("DATA_TYPE"), columns.getString("TYPE_NAME"),
                        columns.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls));
            }
        }
        // Zero columns found under this schema and name is taken to mean the table is missing.
        if (attributes.isEmpty())
        {
            throw new IllegalArgumentException("The table " + table + " does not exist");
        }
        // A TreeMap keyed on KEY_SEQ puts a composite key's columns in key order, whatever order
        // the driver returns. For example, rows (2, "b") and (1, "a") give [a, b].
        Map<Short, String> keyColumns = new TreeMap<>();
        try (ResultSet keys = metaData.getPrimaryKeys(null, schema, table))
        {
            while (keys.next())
            {
                keyColumns.put(keys.getShort("KEY_SEQ"), keys.getString("COLUMN_NAME"));
            }
        }
        // a primary key is indexed whether or not the database lists its index
        Set<String> indexed = new HashSet<>(keyColumns.values());
        // unique=false asks for every index, not only unique ones. approximate=true lets the
        // driver answer from values that may not be exact.
        try (ResultSet indexes = metaData.getIndexInfo(null, schema, table, false, true))
        {
            while (indexes.next())
            {
                // Rows with no column name, such as table statistic rows, are skipped.
                if (indexes.getString("COLUMN_NAME") != null)
                {
                    indexed.add(indexes.getString("COLUMN_NAME"));
                }
            }
        }
        // Because of short-circuiting, privileges are only queried when neither the definition nor
        // the database is read-only.
        boolean readOnly = definition.isReadOnly() || metaData.isReadOnly() || !canInsert(metaData, pattern(schema, escape), pattern(table, escape));
        return new TableMetadata(attributes, key(attributes, definition.getKeyAttribute(), keyColumns.values()), indexed, readOnly, coordSys, envelope);
    }

    /**
     * The coordinate system an SRS name gives, or null when there is none or it is not known.
     */
    public static CoordSys getCoordSys(String srsName)
    {
        try
        {
            // An IllegalArgumentException from the factory becomes null, the same answer as for an
            // empty name.
            return StringUtils.isEmpty(srsName) ? null : CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(srsName);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    /**
     * False only when privileges granted to the user on the table are listed and none is INSERT.
     */
    private static boolean canInsert(DatabaseMetaData metaData, String schema, String table) throws SQLException
    {
        // For example, if only SELECT and UPDATE are listed for this user, the result is false and
        // the table is read-only. If no row names this user, or no rows come back, the result is
        // true. The grantee is compared to the user name without regard to case.
        boolean listed = false;
        try (ResultSet privileges = metaData.getTablePrivileges(null, schema, table))
        {
            while (privileges.next())
            {
                if (StringUtils.equalsIgnoreCase(metaData.getUserName(), privileges.getString("GRANTEE")))
                {
                    listed = true;
                    if ("INSERT".equalsIgnoreCase(privileges.getString("PRIVILEGE")))
                    {
                        return true;
                    }
                }
            }
        }
        return !listed;
    }

    /**
     * The definition's key column, else the table's primary key, else no key.
     */
    private static PrimaryKeyMetadata key(AttributeDefinitionCollection attributes, String keyAttribute, Iterable<String> keyColumns)
    {
        List<String> names = new ArrayList<>();
        // A key attribute in the definition replaces the primary key completely and gives a
        // single-column key.
        if (StringUtils.isNotEmpty(keyAttribute))
        {
            names.add(keyAttribute);
        }
        else
        {
            keyColumns.forEach(names::add);
        }
        List<IAttributeDefinition> key = new ArrayList<>();
        // Names match columns without regard to case, and a name that matches no column is
        // dropped. So a key attribute missing from the columns gives KeyType NONE; it does not
        // fall back to the primary key.
        for (String name : names)
        {
            for (IAttributeDefinition attribute : attributes)
            {
                if (attribute.getName().equalsIgnoreCase(name))
                {
                    key.add(attribute);
                }
            }
        }
        return new PrimaryKeyMetadata(key.isEmpty() ? KeyType.NONE : KeyType.EXPLICIT, key);
    }

    private static AttributeDefinition attribute(JDBCTableDefinition definition, String name, int sqlType, String typeName, boolean nullable)
    {
        // The geometry name is checked before the style name, so a column named by both becomes
        // FEATURE_GEOMETRY. Only other columns are typed from their SQL type.
        AttributeType type = name.equalsIgnoreCase(definition.getFeatureGeometryAttribute()) ? AttributeType.FEATURE_GEOMETRY
                : name.equalsIgnoreCase(definition.getStyleAttribute()) ? AttributeType.STYLE : getAttributeType(sqlType, typeName);
        // A null read-only list makes no column read-only.
        boolean readOnly = definition.getReadOnlyAttributes() != null && definition.getReadOnlyAttributes().stream().anyMatch(name::equalsIgnoreCase);
        return new AttributeDefinition(name, type, nullable, readOnly);
    }

    private static AttributeType getAttributeType(int sqlType, String typeName)
    {
        switch (sqlType)
        {
            case Types.BIT:
            case Types.BOOLEAN:
                return AttributeType.BOOLEAN;
            case Types.TINYINT:
                return AttributeType.BYTE;
            case Types.SMALLINT:
                return AttributeType.SHORT_INTEGER;
            case Types.INTEGER:
                return AttributeType.INTEGER;
            case Types.BIGINT:
                return AttributeType.LONG_INTEGER;
            case Types.REAL:
                return AttributeType.FLOAT;
            // In JDBC, FLOAT means double precision and REAL means single precision.
            case Types.FLOAT:
            case Types.DOUBLE:
                return AttributeType.DOUBLE;
            case Types.NUMERIC:
            case Types.DECIMAL:
                // Both NUMERIC and DECIMAL map to this type, whatever their scale.
                return AttributeType.DBASE_DECIMAL;
            case Types.DATE:
                return AttributeType.DATE;
            case Types.TIME:
            case Types.TIME_WITH_TIMEZONE:
                return AttributeType.TIME;
            case Types.TIMESTAMP:
                return AttributeType.DATE_TIME;
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return AttributeType.DATE_TIME_ZONE;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return AttributeType.BINARY;
            default:
                // Any other type becomes STRING, unless its type name contains GEOMETRY in any
                // case, as in "ST_GEOMETRY".
                return typeName != null && typeName.toUpperCase().contains("GEOMETRY") ? AttributeType.FEATURE_GEOMETRY : AttributeType.STRING;
        }
    }

    /**
     * A name as a metadata search pattern that matches only itself.
     */
    private static String pattern(String name, String escape)
    {
        // The escape itself is doubled first, so the escapes added for _ and % are not doubled
        // again. For example, with escape "\", "my_table%" becomes "my\_table\%". A null name or a
        // null escape returns the name unchanged.
        return name == null || escape == null ? name : name.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
    }
}
