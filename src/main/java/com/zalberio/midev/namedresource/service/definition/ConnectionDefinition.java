package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * The definition of a named connection; its connectionType ("file" or "jdbc") names its subclass,
 * also when it is read as a table's inline connection.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "connectionType", visible = true)
@JsonSubTypes({@JsonSubTypes.Type(value = FileConnectionDefinition.class, name = "file"),
        @JsonSubTypes.Type(value = JDBCConnectionDefinition.class, name = "jdbc")})
public abstract class ConnectionDefinition implements IResourceDefinition {

    private String m_name;
    private String m_connectionType;

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_CONNECTION;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getConnectionType() {
        return m_connectionType;
    }

    public void setConnectionType(String connectionType) {
        m_connectionType = connectionType;
    }
}
