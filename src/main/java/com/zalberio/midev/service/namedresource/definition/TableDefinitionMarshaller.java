/*
 * Turns a named table resource document into a typed TableDefinition. The stream overload parses
 * the document with NamedTableXmlReader and passes its active data source node to the node-based
 * overload. That overload picks a definition subclass from the node's data source type string and
 * fills the fields specific to that type. It then hands the object to buildTableDefinition, which
 * adds the fields shared by the file, database and SQL view types: read-only and volatile flags,
 * id, name and connection reference. The MapInfo SQL branch writes its bind parameter node back
 * out as XML text through nodeToString so that BindParameterListParser can read it.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.dp.geodatabase.GeodatabaseTableUtilities;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeoPackageTableDefinition;
import com.zalberio.midev.namedresource.service.definition.GeodatabaseTableDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCTableDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.ShapeFileTableDefinition;
import com.zalberio.midev.namedresource.service.definition.TableDefinition;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;
import com.zalberio.midev.namedresource.service.util.NamedTableXmlReader;
import com.zalberio.midev.xml.mws.BindParameterListParser;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderUtilities;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Marshaller for table named resources
 */
public final class TableDefinitionMarshaller {
    /**
     * Converts a raw named resource into a TableDefinition
     * @param path the path of the named resource being converted
     * @param in the input stream holding the raw named resource
     * @return TableDefinition
     */
    public static TableDefinition toDefinition(final String path, final InputStream in)   {
        // The parsed reader is passed on, so the node-based overload reads every value from this
        // same document.
        final NamedTableXmlReader tableXmlReader = new NamedTableXmlReader(path, in);
        // Only the node this getter selects is converted; any other data source nodes in the
        // document are not read here.
        return toDefinition(tableXmlReader, tableXmlReader.getActiveDataSourceDefinitionNode());
    }

    /**
     * Converts one data source definition of a parsed document (a named table or a workspace) into
     * a TableDefinition
     */
    public static TableDefinition toDefinition(final NamedTableXmlReader tableXmlReader, final Node dsNode) {
        // This string selects the switch branch; a value that matches no case ends at the final
        // return null.
        final String dataSourceType = tableXmlReader.getDataSourceType(dsNode);

        // Built before the switch for every type, but only the database branch uses it, to convert
        // an inline connection node.
        final NamedConnectionXmlReader connectionXmlReader = new NamedConnectionXmlReader(
            tableXmlReader.getResourceXmlReader());

        switch(dataSourceType) {
            case "ShapeFileDataSourceDefinition": {
                final ShapeFileTableDefinition shapeFileTableDefinition = new ShapeFileTableDefinition();
                // The stored data source type is a short tag ("shape") rather than the XML type
                // name; each branch sets its own tag.
                shapeFileTableDefinition.setDataSourceType("shape");
                shapeFileTableDefinition.setFileName(tableXmlReader.getDataSourceFileName(dsNode));
                shapeFileTableDefinition.setSrsName(tableXmlReader.getShapeFileSrsName(dsNode));
                shapeFileTableDefinition.setCharSet(tableXmlReader.getShapeFileCharSet(dsNode));
                shapeFileTableDefinition.setGenerateSpatialIndex(tableXmlReader.getShapeFileGenerateSpatialIndex(dsNode));

                return buildTableDefinition(shapeFileTableDefinition, dsNode, tableXmlReader);
            }
            case "GeodatabaseDataSourceDefinition": {
                final GeodatabaseTableDefinition geodatabaseTableDefinition = new GeodatabaseTableDefinition();
                geodatabaseTableDefinition.setDataSourceType("geodatabase");
                // One stored path carries the database location, dataset and table name, which
                // GeodatabaseTableUtilities splits into the three fields below.
                final String tablePath = tableXmlReader.getDataSourceFileName(dsNode);
                geodatabaseTableDefinition.setFileName(GeodatabaseTableUtilities.getDatabasePath(tablePath));
                geodatabaseTableDefinition.setDataset(GeodatabaseTableUtilities.getDataset(tablePath));
                geodatabaseTableDefinition.setDbTable(GeodatabaseTableUtilities.getTableName(tablePath));
                geodatabaseTableDefinition.setSrsName(tableXmlReader.getGeodatabaseSrsName(dsNode));

                return buildTableDefinition(geodatabaseTableDefinition, dsNode, tableXmlReader);
            }
            case "TABFileDataSourceDefinition": {
                final FileTableDefinition fileTableDefinition = new FileTableDefinition();
                fileTableDefinition.setDataSourceType("tab");
                fileTableDefinition.setFileName(tableXmlReader.getDataSourceFileName(dsNode));

                return buildTableDefinition(fileTableDefinition, dsNode, tableXmlReader);
            }
            case "GeoPackageDataSourceDefinition": {
                final GeoPackageTableDefinition geoPackageTableDefinition = new GeoPackageTableDefinition();
                geoPackageTableDefinition.setDataSourceType("geopackage");
                geoPackageTableDefinition.setFileName(tableXmlReader.getDataSourceFileName(dsNode));
                geoPackageTableDefinition.setDbTable(tableXmlReader.getDataSourceDBTable(dsNode));

                return buildTableDefinition(geoPackageTableDefinition, dsNode, tableXmlReader);
            }
            case "DBDataSourceDefinition": {
                final JDBCTableDefinition jdbcTableDefinition = new JDBCTableDefinition();
                jdbcTableDefinition.setDataSourceType("jdbc");
                jdbcTableDefinition.setSchemaName(tableXmlReader.getDataSourceDBTableOwner(dsNode));
                jdbcTableDefinition.setTableName(tableXmlReader.getDataSourceDBTable(dsNode));
                jdbcTableDefinition.setxAttribute(tableXmlReader.getFeatureXYxAttribute(dsNode));
                jdbcTableDefinition.setyAttribute(tableXmlReader.getFeatureXYyAttribute(dsNode));
                // This first value comes from the XY settings; when a geometry attribute node
                // exists, the SRS read from that node overwrites it, so the geometry's SRS wins.
                jdbcTableDefinition.setSrsName(tableXmlReader.getFeatureXYsrsCode(dsNode));
                jdbcTableDefinition.setStyleAttribute(tableXmlReader.getFeatureStyleAttribute(dsNode));
                jdbcTableDefinition.setStyleReference(tableXmlReader.getFeatureStyleNamedStyleRef(dsNode));
                jdbcTableDefinition.setReadOnlyAttributes(tableXmlReader.getReadOnlyAttributes(dsNode));
                jdbcTableDefinition.setGeohashIndexAttribute(tableXmlReader.getGeohashIndexAttribute(dsNode));
                jdbcTableDefinition.setSpatialIndexPrecision(tableXmlReader.getGeohashPrecision(dsNode));
                jdbcTableDefinition.setQuery(tableXmlReader.getDataSourceDBQuery(dsNode));

                final Node featureGeometryAttributeNode = tableXmlReader.getFeatureGeometryAttributeNode(dsNode);
                if(featureGeometryAttributeNode!=null) {
                    // The geometry column name is the node's trimmed text, so surrounding
                    // whitespace in the XML is dropped.
                    jdbcTableDefinition.setFeatureGeometryAttribute(featureGeometryAttributeNode.getTextContent().trim());
                    jdbcTableDefinition.setSrsName(tableXmlReader.getSrsName(featureGeometryAttributeNode));
                    jdbcTableDefinition.setSrid(tableXmlReader.getSRID(featureGeometryAttributeNode));
                }

                final Node featureKeyAttributeNode = tableXmlReader.getFeatureKeyAttributeNode(dsNode);
                // Only the first child's trimmed text becomes the key attribute; a missing key
                // node, or one with no children, leaves it unset.
                if(featureKeyAttributeNode!=null && featureKeyAttributeNode.hasChildNodes()) {
                    jdbcTableDefinition.setKeyAttribute(featureKeyAttributeNode.getFirstChild().getTextContent().trim());
                }

                // An inline connection is converted in full here, while buildTableDefinition
                // records a named connection reference, so a database table may end up with both.
                final Node inlineDBConnection = tableXmlReader.getInlineDBConnectionNode(dsNode);
                if (inlineDBConnection != null) {
                    final ConnectionDefinition connectionDefinition = ConnectionDefinitionMarshaller.getConnectionDefinition(
                            inlineDBConnection,
                            connectionXmlReader
                    );
                    jdbcTableDefinition.setConnection(connectionDefinition);
                }

                return buildTableDefinition(jdbcTableDefinition, dsNode, tableXmlReader);
            }
            case "MapinfoSQLDataSourceDefinition": {
                final MISQLTableDefinition misqlTableDefinition = new MISQLTableDefinition();
                // SQL views are tagged "view" and carry a query but no file or table fields.
                misqlTableDefinition.setDataSourceType("view");
                misqlTableDefinition.setQuery(tableXmlReader.getDataSourceMapinfoSQLQuery(dsNode));

                // bound parameters
                final Node bindParameterListNode = tableXmlReader.getDataSourceMapinfoSQLBindParameterList(dsNode);
                // Without a bind parameter list, the bound parameters stay unset instead of
                // becoming an empty list.
                if(bindParameterListNode!=null) {
                    final String bindParameterListXml;
                    try {
                        // The parser reads from an IXmlReader built from a string, so the DOM node
                        // is written out as text first; any transform failure is rethrown as
                        // NamedResourceRuntimeException.
                        bindParameterListXml = nodeToString(bindParameterListNode);
                    } catch(Exception e) {
                        throw new NamedResourceRuntimeException("NamedResourceEx", e);
                    }
                    final IXmlReader r = XmlReaderUtilities.getReader(bindParameterListXml);
                    final List<BoundParameter> parameters = BindParameterListParser.parse(r);

                    misqlTableDefinition.setBoundParameters(parameters);
                }

                return buildTableDefinition(misqlTableDefinition, dsNode, tableXmlReader);
            }
            case "XDPDataSourceDefinition": {
                // XDP uses the base class and returns at once without buildTableDefinition, so its
                // read-only, volatile, id, name and connection fields are never filled.
                final TableDefinition xdpTableDefinition = new TableDefinition();
                xdpTableDefinition.setDataSourceType("xdp");
                return xdpTableDefinition;
            }
        }
        // Callers get null, not an exception, for a data source type that no case handles.
        return null;
    }

    /**
     * An identity Transformer copies the node and its subtree into a StringWriter; with the XML
     * declaration omitted, the output starts directly at the element's markup.
     */
    private static String nodeToString(final Node node) throws Exception {
        final StringWriter sw = new StringWriter();
        final Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new DOMSource(node), new StreamResult(sw));
        return sw.toString();
    }

    /**
     * Fills the fields common to the typed definitions and returns the same object it received, so
     * the caller's subclass and the fields it set are kept.
     */
    private static TableDefinition buildTableDefinition(final TableDefinition tableDefinition,
                                                        final Node dsNode,
                                                        final NamedTableXmlReader xmlReader)
    {
        final String readOnly = xmlReader.getReadOnly(dsNode);
        // An absent or empty value leaves the definition's own default. Otherwise
        // Boolean.parseBoolean yields true only for "true" in any case: "TRUE" gives true, but
        // "yes" or "1" gives false.
        if(StringUtils.isNotEmpty(readOnly))    {
            tableDefinition.setReadOnly(Boolean.parseBoolean(readOnly));
        }

        final String vol = xmlReader.getVolatile(dsNode);
        if(StringUtils.isNotEmpty(vol)) {
            tableDefinition.setVolatile(Boolean.parseBoolean(vol));
        }

        // Id and name are copied as the reader returns them, with no empty check, unlike the two
        // flags above.
        tableDefinition.setDataSourceId(xmlReader.getDataSourceId(dsNode));
        tableDefinition.setDataSourceName(xmlReader.getDataSourceName(dsNode));

        // resolve connection definition
        final String connectionName = xmlReader.getDataSourceConnectionName(dsNode);
        // With no connection name, both connection fields stay unset. Otherwise the name is
        // resolved to its connection node within the document, and that node's resource id becomes
        // the connection reference.
        if (connectionName != null)   {
            final Node connectionNode = xmlReader.getConnectionNode(connectionName);

            tableDefinition.setConnectionName(connectionName);
            tableDefinition.setConnectionReference(xmlReader.getConnectionResourceID(connectionNode));
        }

        // The typed instance is returned unchanged in identity, so the switch branches can return
        // this result directly.
        return tableDefinition;
    }
}
