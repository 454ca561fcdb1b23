package com.zalberio.midev.namedresource.service.util;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the XML of a named connection:
 * <pre>
 * &lt;NamedConnection&gt;
 *   &lt;mxp:DBConnection xmlns:mxp="http://www.zalberio.com/mxp"&gt; (or mxp:FileConnection)
 *     &lt;ConnectionName/&gt; &lt;FilePath/&gt; &lt;DbType/&gt; &lt;JdbcUrl/&gt;
 *     &lt;DriverProperties&gt;&lt;Property name="user"&gt;sa&lt;/Property&gt;&lt;/DriverProperties&gt;
 *   &lt;/mxp:DBConnection&gt;
 * &lt;/NamedConnection&gt;
 * </pre>
 * The same fields are read from a table's InlineDBConnection element.
 */
public class NamedConnectionXmlReader {

    private final NamedResourceXmlReader m_reader;

    public NamedConnectionXmlReader(String path, InputStream in) {
        this(new NamedResourceXmlReader(path, in));
    }

    public NamedConnectionXmlReader(NamedResourceXmlReader reader) {
        m_reader = reader;
    }

    /**
     * The first element of the root; its absence is a MissingElementException.
     */
    public Node getConnectionNode() {
        for (Node child = m_reader.getRootElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return child;
            }
        }
        throw new MissingElementException("Connection");
    }

    /**
     * The namespace of the connection element, empty when it has none.
     */
    public String getConnectionTypeNS() {
        String namespace = getConnectionNode().getNamespaceURI();
        return namespace == null ? "" : namespace;
    }

    public String getConnectionName(Node connectionNode) {
        return m_reader.getChildText(connectionNode, "ConnectionName");
    }

    public String getFilePath(Node connectionNode) {
        return m_reader.getRequiredChild(connectionNode, "FilePath").getTextContent().trim();
    }

    public String getDbType(Node connectionNode) {
        return m_reader.getChildText(connectionNode, "DbType");
    }

    public String getJdbcUrl(Node connectionNode) {
        return m_reader.getChildText(connectionNode, "JdbcUrl");
    }

    /**
     * The driver properties in document order, as a new modifiable map.
     */
    public Map<String, String> getDriverProperties(Node connectionNode) {
        Map<String, String> properties = new LinkedHashMap<>();
        Element list = m_reader.getChild(connectionNode, "DriverProperties");
        if (list != null) {
            for (Element property : m_reader.getChildren(list, "Property")) {
                properties.put(property.getAttribute("name"), property.getTextContent());
            }
        }
        return properties;
    }
}
