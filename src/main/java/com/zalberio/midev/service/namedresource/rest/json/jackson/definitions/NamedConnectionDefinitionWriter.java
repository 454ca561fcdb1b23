/*
 * Writes a connection definition as an object under a configurable key, which defaults to
 * "definition", and chooses the fields from the connection type string. File connections write
 * type, path, name and resource type. JDBC connections write the database type, the driver
 * properties with any password value replaced by a fixed mask, the JDBC URL, name and resource
 * type. A null definition writes a null field under the same key.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.ConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.FileConnectionDefinition;
import com.zalberio.midev.namedresource.service.definition.JDBCConnectionDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class NamedConnectionDefinitionWriter extends NamedResourceDefinitionWriter<ConnectionDefinition> {
    private static final String NAME = "name";
    private static final String CONNECTION_TYPE = "connectionType";
    private static final String FILE_PATH = "filePath";
    private static final String DB_TYPE =  "dbType";
    private static final String JDBC_URL = "jdbcUrl";
    private static final String CENSOR_VALUE = "********";
    private static final String DRIVER_PROPERTIES = "driverProperties";
    private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

    /**
     * Not final because the constructor replaces it when a usable key is supplied.
     */
    private String m_definition = "definition";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    NamedConnectionDefinitionWriter(JsonGenerator jsonGenerator) {
        // Passes a null key so the default field name is kept.
        this(null, jsonGenerator);
    }

    NamedConnectionDefinitionWriter(String key, JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
        // isNotBlank rejects null, "" and whitespace-only keys. For example, "  " leaves the field
        // name as "definition".
        if(StringUtils.isNotBlank(key)) {
            m_definition = key;
        }
    }

    @Override
    public void write(ConnectionDefinition connectionDefinition) {
        if (connectionDefinition != null) {
            m_jacksonWriter.writeObjectFieldStart(m_definition);
            // A switch on a null String throws NullPointerException. Each case casts on the
            // strength of the type string alone, so a string that does not match the runtime class
            // gives a ClassCastException.
            switch (connectionDefinition.getConnectionType()) {
                case "file":
                    FileConnectionDefinition fileConnectionDefinition = (FileConnectionDefinition) connectionDefinition;
                    m_jacksonWriter.writeStringField(CONNECTION_TYPE, fileConnectionDefinition.getConnectionType());
                    m_jacksonWriter.writeStringField(FILE_PATH, fileConnectionDefinition.getFilePath());
                    m_jacksonWriter.writeStringField(NAME, fileConnectionDefinition.getName());
                    // Unlike the analyst and geocoding writers, the resource type is written under
                    // the explicit key "namedResourceType".
                    m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, fileConnectionDefinition.getNamedResourceType());
                    break;
                case "jdbc":
                    JDBCConnectionDefinition dbConnectionDefinition = (JDBCConnectionDefinition) connectionDefinition;
                    m_jacksonWriter.writeStringField(CONNECTION_TYPE, dbConnectionDefinition.getConnectionType());
                    m_jacksonWriter.writeStringField(DB_TYPE, dbConnectionDefinition.getDbType());
                    Map<String, String> driverProperties = dbConnectionDefinition.getDriverProperties();
                    // Mask the password
                    if (driverProperties.remove("password") != null) {
                        driverProperties.put("password", CENSOR_VALUE);
                    }
                    m_jacksonWriter.writeObjectFieldStart(DRIVER_PROPERTIES);
                    // Each property key becomes a JSON field name as is, with its value written as
                    // a string.
                    for (String key : driverProperties.keySet()) {
                        m_jacksonWriter.writeStringField(key, driverProperties.get(key));
                    }

                    m_jacksonWriter.writeEndObject();
                    m_jacksonWriter.writeStringField(JDBC_URL, dbConnectionDefinition.getJdbcUrl());
                    m_jacksonWriter.writeStringField(NAME, dbConnectionDefinition.getName());
                    m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, dbConnectionDefinition.getNamedResourceType());
                    break;
                default:
                    // The message is the definition's name, not the unknown type, and the
                    // exception is thrown while the definition object is still open on the
                    // generator.
                    throw new WritingJSONException(connectionDefinition.getName());
            }
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(m_definition);
        }

        m_jacksonWriter.flush();
    }
}
