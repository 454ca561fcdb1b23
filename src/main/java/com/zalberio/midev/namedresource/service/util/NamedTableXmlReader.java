package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the XML of a named table:
 * <pre>
 * &lt;NamedTable&gt;
 *   &lt;NamedConnectionRef name="c1" resourceID="/path/of/connection"/&gt;
 *   &lt;DataSourceDefinitionSet&gt;
 *     &lt;DBDataSourceDefinition id="ds1"&gt; (the first one is the active one)
 *       &lt;DataSourceName/&gt; &lt;ConnectionName&gt;c1&lt;/ConnectionName&gt; &lt;ReadOnly/&gt; &lt;Volatile/&gt;
 *       ...the fields of its kind...
 *     &lt;/DBDataSourceDefinition&gt;
 *   &lt;/DataSourceDefinitionSet&gt;
 * &lt;/NamedTable&gt;
 * </pre>
 * The kind of a data source definition is its element's local name. Any document may hold
 * DataSourceDefinitionSet elements whose children are found by their id attribute.
 */
public class NamedTableXmlReader {

    private static final String DATA_SOURCE_DEFINITION_SET = "DataSourceDefinitionSet";

    private final NamedResourceXmlReader m_reader;

    public NamedTableXmlReader(String path, InputStream in) {
        this(new NamedResourceXmlReader(path, in));
    }

    public NamedTableXmlReader(NamedResourceXmlReader reader) {
        m_reader = reader;
    }

    public NamedResourceXmlReader getResourceXmlReader() {
        return m_reader;
    }

    /**
     * The first data source definition of the table's DataSourceDefinitionSet; either missing is a
     * MissingElementException.
     */
    public Node getActiveDataSourceDefinitionNode() {
        Element set = m_reader.getRequiredChild(m_reader.getRootElement(), DATA_SOURCE_DEFINITION_SET);
        for (Node child = set.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return child;
            }
        }
        throw new MissingElementException("DataSourceDefinition");
    }

    /**
     * The data source definition with that id in any DataSourceDefinitionSet of the document, or null.
     */
    public Node getDataSourceDefinitionNode(String id) {
        NodeList sets = m_reader.getDocument().getElementsByTagNameNS("*", DATA_SOURCE_DEFINITION_SET);
        for (int i = 0; i < sets.getLength(); i++) {
            for (Node child = sets.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element && id != null && id.equals(attribute(child, "id"))) {
                    return child;
                }
            }
        }
        return null;
    }

    public String getDataSourceType(Node dsNode) {
        return dsNode.getLocalName();
    }

    public String getDataSourceId(Node dsNode) {
        return attribute(dsNode, "id");
    }

    public String getDataSourceName(Node dsNode) {
        return m_reader.getChildText(dsNode, "DataSourceName");
    }

    /**
     * The ReadOnly child of the table's XML, or else the readOnly attribute of a workspace's.
     */
    public String getReadOnly(Node dsNode) {
        String readOnly = m_reader.getChildText(dsNode, "ReadOnly");
        return readOnly != null ? readOnly : attribute(dsNode, "readOnly");
    }

    public String getVolatile(Node dsNode) {
        return m_reader.getChildText(dsNode, "Volatile");
    }

    public String getDataSourceConnectionName(Node dsNode) {
        return m_reader.getChildText(dsNode, "ConnectionName");
    }

    /**
     * The NamedConnectionRef element of that name, or null.
     */
    public Node getConnectionNode(String connectionName) {
        NodeList refs = m_reader.getDocument().getElementsByTagNameNS("*", "NamedConnectionRef");
        for (int i = 0; i < refs.getLength(); i++) {
            if (connectionName.equals(attribute(refs.item(i), "name"))) {
                return refs.item(i);
            }
        }
        return null;
    }

    public String getConnectionResourceID(Node connectionNode) {
        return m_reader.getResourceID(connectionNode);
    }

    /**
     * The file of a file based data source; a geodatabase keeps its joined table path here.
     */
    public String getDataSourceFileName(Node dsNode) {
        return m_reader.getRequiredChild(dsNode, "FileName").getTextContent().trim();
    }

    public String getShapeFileSrsName(Node dsNode) {
        return m_reader.getChildText(dsNode, "SrsName");
    }

    public String getShapeFileCharSet(Node dsNode) {
        return m_reader.getChildText(dsNode, "CharSet");
    }

    public Boolean getShapeFileGenerateSpatialIndex(Node dsNode) {
        String value = m_reader.getChildText(dsNode, "GenerateSpatialIndex");
        return value == null ? null : Boolean.valueOf(value);
    }

    public String getGeodatabaseSrsName(Node dsNode) {
        return m_reader.getChildText(dsNode, "SrsName");
    }

    public String getDataSourceDBTable(Node dsNode) {
        return m_reader.getChildText(dsNode, "DBTable");
    }

    public String getDataSourceDBTableOwner(Node dsNode) {
        return m_reader.getChildText(dsNode, "DBTableOwner");
    }

    public String getDataSourceDBQuery(Node dsNode) {
        return m_reader.getChildText(dsNode, "DBQuery");
    }

    public String getFeatureXYxAttribute(Node dsNode) {
        return m_reader.getChildText(m_reader.getChild(dsNode, "FeatureXY"), "XAttribute");
    }

    public String getFeatureXYyAttribute(Node dsNode) {
        return m_reader.getChildText(m_reader.getChild(dsNode, "FeatureXY"), "YAttribute");
    }

    public String getFeatureXYsrsCode(Node dsNode) {
        return m_reader.getChildText(m_reader.getChild(dsNode, "FeatureXY"), "SrsCode");
    }

    public String getFeatureStyleAttribute(Node dsNode) {
        return m_reader.getChildText(m_reader.getChild(dsNode, "FeatureStyle"), "Attribute");
    }

    /**
     * The path of the named style the FeatureStyle's NamedStyleRef references, or null.
     */
    public String getFeatureStyleNamedStyleRef(Node dsNode) {
        Element style = m_reader.getChild(dsNode, "FeatureStyle");
        return style == null ? null : m_reader.getResourceID(m_reader.getChild(style, "NamedStyleRef"));
    }

    /**
     * The ReadOnlyAttributes' Attribute texts, or null when there is no such element.
     */
    public List<String> getReadOnlyAttributes(Node dsNode) {
        Element list = m_reader.getChild(dsNode, "ReadOnlyAttributes");
        if (list == null) {
            return null;
        }
        List<String> attributes = new ArrayList<>();
        for (Element attribute : m_reader.getChildren(list, "Attribute")) {
            attributes.add(attribute.getTextContent().trim());
        }
        return attributes;
    }

    public String getGeohashIndexAttribute(Node dsNode) {
        return m_reader.getChildText(dsNode, "GeohashIndexAttribute");
    }

    public String getGeohashPrecision(Node dsNode) {
        return m_reader.getChildText(dsNode, "GeohashPrecision");
    }

    /**
     * The FeatureGeometryAttribute element: the column as text, srsName and srid as attributes.
     */
    public Node getFeatureGeometryAttributeNode(Node dsNode) {
        return m_reader.getChild(dsNode, "FeatureGeometryAttribute");
    }

    public String getSrsName(Node geometryAttributeNode) {
        return attribute(geometryAttributeNode, "srsName");
    }

    public String getSRID(Node geometryAttributeNode) {
        return attribute(geometryAttributeNode, "srid");
    }

    /**
     * The FeatureKeyAttribute element, holding the key column as text.
     */
    public Node getFeatureKeyAttributeNode(Node dsNode) {
        return m_reader.getChild(dsNode, "FeatureKeyAttribute");
    }

    public Node getInlineDBConnectionNode(Node dsNode) {
        return m_reader.getChild(dsNode, "InlineDBConnection");
    }

    public String getDataSourceMapinfoSQLQuery(Node dsNode) {
        return m_reader.getChildText(dsNode, "Query");
    }

    public Node getDataSourceMapinfoSQLBindParameterList(Node dsNode) {
        return m_reader.getChild(dsNode, "BindParameterList");
    }

    private static String attribute(Node node, String name) {
        return node instanceof Element && ((Element) node).hasAttribute(name) ? ((Element) node).getAttribute(name) : null;
    }
}
