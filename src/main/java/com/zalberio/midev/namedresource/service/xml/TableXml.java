/*
 * Turns a TableDefinition into an XML string: an optional NamedConnectionRef under the root, then
 * a DataSourceDefinitionSet that holds a single data source element. elementName picks that
 * element's name, and toXml fills in the common fields followed by fields per subtype. elementName
 * and toXml test the same classes in the same order, so the element name and its content come from
 * the same branch. JDBC content is built in addJdbcFields, which hands an inline connection to
 * ConnectionXml. Most strings pass through text so that an empty string reaches the builder as
 * null.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.dp.geodatabase.GeodatabaseTableUtilities;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

/**
 * Writes a table definition as the XML NamedTableXmlReader reads: one data source definition, of
 * the element the definition's class names, and the named connection as a reference. An empty
 * string is written as an absent value, as the JSON writers write absent values as empty strings.
 */
public final class TableXml {

    /** A named table in an MI SQL query: its path in double quotes. */
    public static final Pattern TABLE_PATH = Pattern.compile("\"(/[^\"]+)\"");

    /**
     * The class has only static methods, so it is not meant to be instantiated.
     */
    private TableXml() {
    }

    /**
     * elementName runs before any data source content is written, so an unsupported definition
     * fails with IllegalArgumentException and toXml returns no XML.
     */
    public static String toXml(TableDefinition definition) {
        XmlBuilder builder = new XmlBuilder(NamedResourceType.NAMED_TABLE.getSimpleName());
        // A blank reference is treated as no reference at all.
        String connectionReference = StringUtils.trimToNull(definition.getConnectionReference());
        // a connection given by its path alone is kept under an empty name, which the reader looks up too
        String connectionName = connectionReference == null ? StringUtils.trimToNull(definition.getConnectionName()) : StringUtils.trimToEmpty(definition.getConnectionName());
        if (connectionName != null) {
            Element ref = builder.add(builder.root(), "NamedConnectionRef");
            builder.attribute(ref, "name", connectionName);
            builder.attribute(ref, XmlBuilder.RESOURCE_ID, connectionReference);
        }
        Element ds = builder.add(builder.add(builder.root(), "DataSourceDefinitionSet"), elementName(definition));
        // The id goes on the element only when it is not blank.
        builder.attribute(ds, "id", StringUtils.trimToNull(definition.getDataSourceId()));
        text(builder, ds, "DataSourceName", definition.getDataSourceName());
        // The connection name is added directly rather than through text, so an empty name from a
        // path-only connection reaches the builder as "", not as null.
        builder.add(ds, "ConnectionName", connectionName);
        builder.add(ds, "ReadOnly", definition.isReadOnly());
        builder.add(ds, "Volatile", definition.isVolatile());
        // An xdp definition matches none of these branches, so only the common fields above are
        // written for it.
        if (definition instanceof ShapeFileTableDefinition) {
            ShapeFileTableDefinition shape = (ShapeFileTableDefinition) definition;
            text(builder, ds, "FileName", shape.getFileName());
            text(builder, ds, "SrsName", shape.getSrsName());
            text(builder, ds, "CharSet", shape.getCharSet());
            builder.add(ds, "GenerateSpatialIndex", shape.getGenerateSpatialIndex());
        } else if (definition instanceof GeodatabaseTableDefinition) {
            GeodatabaseTableDefinition gdb = (GeodatabaseTableDefinition) definition;
            // FileName holds the path getTablePath builds from the geodatabase file, dataset and
            // table, not the file name alone.
            text(builder, ds, "FileName", GeodatabaseTableUtilities.getTablePath(gdb.getFileName(), gdb.getDataset(), gdb.getDbTable()));
            text(builder, ds, "SrsName", gdb.getSrsName());
        } else if (definition instanceof GeoPackageTableDefinition) {
            text(builder, ds, "FileName", ((GeoPackageTableDefinition) definition).getFileName());
            text(builder, ds, "DBTable", ((GeoPackageTableDefinition) definition).getDbTable());
        } else if (definition instanceof FileTableDefinition) {
            text(builder, ds, "FileName", ((FileTableDefinition) definition).getFileName());
        } else if (definition instanceof JDBCTableDefinition) {
            addJdbcFields(builder, ds, (JDBCTableDefinition) definition);
        } else if (definition instanceof MISQLTableDefinition) {
            MISQLTableDefinition view = (MISQLTableDefinition) definition;
            text(builder, ds, "Query", view.getQuery());
            // the named tables the query names, as references, so that the view is found as referencing them
            for (Matcher table = TABLE_PATH.matcher(StringUtils.defaultString(view.getQuery())); table.find();) {
                builder.addReference(ds, "NamedTableRef", table.group(1));
            }
            // A null list writes no BindParameterList. An empty list writes an empty one.
            if (view.getBoundParameters() != null) {
                Element list = builder.add(ds, "BindParameterList");
                for (BoundParameter parameter : view.getBoundParameters()) {
                    Element element = builder.add(list, "BindParameter");
                    builder.attribute(element, "name", parameter.getName());
                    builder.attribute(element, "type", parameter.getType());
                    builder.attribute(element, "value", parameter.getValue());
                }
            }
        }
        return builder.toString();
    }

    /**
     * The data source definition element TableDefinitionMarshaller reads for the definition's class.
     */
    private static String elementName(TableDefinition definition) {
        // The order of the checks matches the branches in toXml. The xdp case is tested last, by
        // the data source type string rather than by class.
        if (definition instanceof ShapeFileTableDefinition) {
            return "ShapeFileDataSourceDefinition";
        } else if (definition instanceof GeodatabaseTableDefinition) {
            return "GeodatabaseDataSourceDefinition";
        } else if (definition instanceof GeoPackageTableDefinition) {
            return "GeoPackageDataSourceDefinition";
        } else if (definition instanceof FileTableDefinition) {
            return "TABFileDataSourceDefinition";
        } else if (definition instanceof JDBCTableDefinition) {
            return "DBDataSourceDefinition";
        } else if (definition instanceof MISQLTableDefinition) {
            return "MapinfoSQLDataSourceDefinition";
        } else if ("xdp".equals(definition.getDataSourceType())) {
            return "XDPDataSourceDefinition";
        }
        // Reached for any definition that is of none of these classes and whose type is not "xdp",
        // including a null type.
        throw new IllegalArgumentException("Unsupported data source type: " + definition.getDataSourceType());
    }

    /**
     * Writes the JDBC content in a fixed order: table, owner and query, then the XY or geometry
     * location, the key, style, read-only attributes, geohash fields and the optional inline
     * connection.
     */
    private static void addJdbcFields(XmlBuilder builder, Element ds, JDBCTableDefinition table) {
        text(builder, ds, "DBTableOwner", table.getSchemaName());
        text(builder, ds, "DBTable", table.getTableName());
        text(builder, ds, "DBQuery", table.getQuery());
        // the srsName goes with the geometry column when there is one, else with the x and y columns
        boolean hasGeometry = StringUtils.isNotEmpty(table.getFeatureGeometryAttribute());
        // Example: geometry "OBJ" with srsName "epsg:4326" leaves xySrsName null, so no FeatureXY
        // is written unless X or Y is set, and the srsName goes on the geometry element. With no
        // geometry and only an srsName, FeatureXY holds just SrsCode.
        String xySrsName = hasGeometry ? null : table.getSrsName();
        if (StringUtils.isNotEmpty(table.getxAttribute()) || StringUtils.isNotEmpty(table.getyAttribute()) || StringUtils.isNotEmpty(xySrsName)) {
            Element xy = builder.add(ds, "FeatureXY");
            text(builder, xy, "XAttribute", table.getxAttribute());
            text(builder, xy, "YAttribute", table.getyAttribute());
            text(builder, xy, "SrsCode", xySrsName);
        }
        if (hasGeometry) {
            // The geometry element's text is the column name. srsName and srid are attributes, and
            // blank values are treated as absent.
            Element geometry = builder.add(ds, "FeatureGeometryAttribute", table.getFeatureGeometryAttribute());
            builder.attribute(geometry, "srsName", StringUtils.trimToNull(table.getSrsName()));
            builder.attribute(geometry, "srid", StringUtils.trimToNull(table.getSrid()));
        }
        text(builder, ds, "FeatureKeyAttribute", table.getKeyAttribute());
        String styleReference = StringUtils.trimToNull(table.getStyleReference());
        // FeatureStyle is written only when there is a style column or a non-blank style
        // reference.
        if (StringUtils.isNotEmpty(table.getStyleAttribute()) || styleReference != null) {
            Element style = builder.add(ds, "FeatureStyle");
            text(builder, style, "Attribute", table.getStyleAttribute());
            builder.addReference(style, "NamedStyleRef", styleReference);
        }
        // A null list writes nothing. An empty list writes an empty ReadOnlyAttributes element.
        if (table.getReadOnlyAttributes() != null) {
            Element list = builder.add(ds, "ReadOnlyAttributes");
            for (String attribute : table.getReadOnlyAttributes()) {
                text(builder, list, "Attribute", attribute);
            }
        }
        text(builder, ds, "GeohashIndexAttribute", table.getGeohashIndexAttribute());
        // The spatial index precision is written under the name GeohashPrecision.
        text(builder, ds, "GeohashPrecision", table.getSpatialIndexPrecision());
        if (table.getConnection() != null) {
            // The connection is cast, so it must be a JDBCConnectionDefinition; any other type
            // throws ClassCastException.
            ConnectionXml.addDBConnection(builder, ds, "InlineDBConnection", (JDBCConnectionDefinition) table.getConnection());
        }
    }

    /**
     * Maps "" to null and leaves every other value, including whitespace-only strings, unchanged.
     */
    private static void text(XmlBuilder builder, Element parent, String name, String value) {
        builder.add(parent, name, StringUtils.isEmpty(value) ? null : value);
    }
}
