package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.namedresource.service.util.NamedConnectionXmlReader;

import java.io.InputStream;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

/**
 * Converts NamedConnection XML into ConnectionDefinition objects. Any JDBC "password" driver
 * property is replaced by a fixed mask, so a definition never holds the real password.
 */
public final class ConnectionDefinitionMarshaller {

    private static final String CENSOR_VALUE = "********";

    private ConnectionDefinitionMarshaller() {
    }

    /**
     * Returns a ConnectionDefinition object from the NamedConnection XML. If NamedConnection is not an mxp namespace,
     * null is returned.
     * @param path the path to the XML file
     * @param in the InputStream of the XML
     * @return the ConnectionDefinition object
     * @throws UnsupportedConnectionDefinitionException if the connection definition is not supported by this service
     */
    public static ConnectionDefinition toDefinition(String path, InputStream in) {
        NamedConnectionXmlReader xmlReader = new NamedConnectionXmlReader(path, in);
        // The namespace must match this exact string. Any other namespace, even one differing only
        // by case or a trailing slash, returns null rather than throwing.
        if (!xmlReader.getConnectionTypeNS().equals("http://www.zalberio.com/mxp")) {
            return null;
        }

        Node connectionNode = xmlReader.getConnectionNode();
        return getConnectionDefinition(connectionNode, xmlReader);
    }

    /**
     * Returns a ConnectionDefinition object from the connectionNode.
     * @param connectionNode the node that specifies the connection
     * @param xmlReader the reader used to read the connection values
     * @return the ConnectionDefinition object
     * @throws UnsupportedConnectionDefinitionException if the connection definition is not supported by this service
     */
    public static ConnectionDefinition getConnectionDefinition(Node connectionNode, NamedConnectionXmlReader xmlReader) {
        // The element's local name, without any prefix, picks the definition type. An unknown name
        // throws.
        String type = connectionNode.getLocalName();
        switch (type) {
            case "FileConnection":
                FileConnectionDefinition fileConnectionDefinition = new FileConnectionDefinition();
                fileConnectionDefinition.setConnectionType("file");
                fileConnectionDefinition.setName(xmlReader.getConnectionName(connectionNode));
                fileConnectionDefinition.setFilePath(xmlReader.getFilePath(connectionNode));
                return fileConnectionDefinition;
            case "DBConnection":
                String jdbcUrl = xmlReader.getJdbcUrl(connectionNode);
                if (StringUtils.isNotEmpty(jdbcUrl)) {
                    JDBCConnectionDefinition jdbcConnectionDefinition = new JDBCConnectionDefinition();
                    jdbcConnectionDefinition.setConnectionType("jdbc");
                    jdbcConnectionDefinition.setName(xmlReader.getConnectionName(connectionNode));
                    jdbcConnectionDefinition.setDbType(xmlReader.getDbType(connectionNode));
                    jdbcConnectionDefinition.setJdbcUrl(jdbcUrl);

                    Map<String, String> props = xmlReader.getDriverProperties(connectionNode);
                    // The mask is only put back when a password entry existed. Connections without
                    // a password stay without one.
                    if (props.remove("password") != null)
                        props.put("password", CENSOR_VALUE);

                    jdbcConnectionDefinition.setDriverProperties(props);
                    return jdbcConnectionDefinition;
                }

                // fall through when no JDBC URL is given
            case "InlineDBConnection":
                String inlineJdbcUrl = xmlReader.getJdbcUrl(connectionNode);
                if (StringUtils.isNotEmpty(inlineJdbcUrl)) {
                    JDBCConnectionDefinition jdbcConnectionDefinition = new JDBCConnectionDefinition();
                    jdbcConnectionDefinition.setConnectionType("jdbc");
                    // Unlike DBConnection, no name is set, so inline connections carry no
                    // connection name.
                    jdbcConnectionDefinition.setDbType(xmlReader.getDbType(connectionNode));
                    jdbcConnectionDefinition.setJdbcUrl(inlineJdbcUrl);

                    Map<String, String> props = xmlReader.getDriverProperties(connectionNode);
                    if (props.remove("password") != null)
                        props.put("password", CENSOR_VALUE);

                    jdbcConnectionDefinition.setDriverProperties(props);
                    return jdbcConnectionDefinition;
                }

                // fall through when no JDBC URL is given
            default:
                // Reached for unknown element names and for either DB form whose JDBC URL is null
                // or empty.
                throw new UnsupportedConnectionDefinitionException(connectionNode.getLocalName());
        }
    }
}
