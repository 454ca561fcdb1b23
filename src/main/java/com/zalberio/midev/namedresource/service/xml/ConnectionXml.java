/*
 * Serialises a connection definition under a NamedConnection root. A file definition becomes an
 * mxp:FileConnection with its name and path. Every other definition is cast to
 * JDBCConnectionDefinition and written by addDBConnection, which writers elsewhere in the package
 * can also call to add an inline connection.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Writes a connection definition as the XML NamedConnectionXmlReader reads: a FileConnection or
 * DBConnection element in the mxp namespace under NamedConnection.
 */
public final class ConnectionXml {

    /**
     * Shared within the package; both kinds of connection element are created in this namespace.
     */
    static final String MXP_NS = "http://www.zalberio.com/mxp";

    private ConnectionXml() {
    }

    public static String toXml(ConnectionDefinition definition) {
        XmlBuilder builder = new XmlBuilder(NamedResourceType.NAMED_CONNECTION.getSimpleName());
        if (definition instanceof FileConnectionDefinition) {
            Element connection = builder.addNS(builder.root(), MXP_NS, "mxp:FileConnection");
            builder.add(connection, "ConnectionName", definition.getName());
            builder.add(connection, "FilePath", ((FileConnectionDefinition) definition).getFilePath());
        } else {
            // Any ConnectionDefinition that is not a file definition must be a
            // JDBCConnectionDefinition, or this cast throws ClassCastException.
            addDBConnection(builder, builder.root(), "DBConnection", (JDBCConnectionDefinition) definition);
        }
        return builder.toString();
    }

    /**
     * A DBConnection or InlineDBConnection element with the JDBC fields.
     */
    static void addDBConnection(XmlBuilder builder, Element parent, String name, JDBCConnectionDefinition definition) {
        // The qualified name joins the mxp prefix and the given name, so "DBConnection" gives
        // "mxp:DBConnection".
        Element connection = builder.addNS(parent, MXP_NS, "mxp:" + name);
        builder.add(connection, "ConnectionName", definition.getName());
        builder.add(connection, "DbType", definition.getDbType());
        builder.add(connection, "JdbcUrl", definition.getJdbcUrl());
        // DriverProperties is written only for a non-null map. Each entry becomes a Property
        // element with the key as its name attribute and the value as its text, in the map's
        // iteration order.
        if (definition.getDriverProperties() != null) {
            Element properties = builder.add(connection, "DriverProperties");
            for (Map.Entry<String, String> property : definition.getDriverProperties().entrySet()) {
                Element element = builder.add(properties, "Property");
                builder.attribute(element, "name", property.getKey());
                element.setTextContent(property.getValue());
            }
        }
    }
}
