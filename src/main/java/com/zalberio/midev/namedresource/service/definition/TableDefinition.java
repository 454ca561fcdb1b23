/*
 * Holds the settings that every kind of table resource shares: which data source kind and item it
 * reads, how it connects, and two flags. The resource type it reports is fixed as a named table,
 * whatever the data source type string says.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * The definition of a named table: the fields every kind of data source shares. The
 * dataSourceType names the kind ("shape", "tab", "geopackage", "geodatabase", "jdbc", "view", "xdp").
 */
public class TableDefinition implements IResourceDefinition {

    /**
     * Stored as a free string, with no check against the listed kinds.
     */
    private String m_dataSourceType;
    private String m_dataSourceId;
    private String m_dataSourceName;
    private String m_connectionName;
    /**
     * A connection can be given two ways, as the path of a named connection or inline in
     * m_connection. The two fields are stored independently, and setting one does not clear the
     * other.
     */
    private String m_connectionReference;
    private ConnectionDefinition m_connection;
    /**
     * Both flags are primitives, so a new definition starts writable and not volatile until the
     * setters change them.
     */
    private boolean m_readOnly;
    private boolean m_volatile;

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_TABLE;
    }

    public String getDataSourceType() {
        return m_dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        m_dataSourceType = dataSourceType;
    }

    public String getDataSourceId() {
        return m_dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        m_dataSourceId = dataSourceId;
    }

    public String getDataSourceName() {
        return m_dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        m_dataSourceName = dataSourceName;
    }

    public String getConnectionName() {
        return m_connectionName;
    }

    public void setConnectionName(String connectionName) {
        m_connectionName = connectionName;
    }

    /**
     * The path of the named connection the table uses.
     */
    public String getConnectionReference() {
        return m_connectionReference;
    }

    public void setConnectionReference(String connectionReference) {
        m_connectionReference = connectionReference;
    }

    /**
     * An inline connection, kept in the table itself.
     */
    public ConnectionDefinition getConnection() {
        return m_connection;
    }

    public void setConnection(ConnectionDefinition connection) {
        m_connection = connection;
    }

    public boolean isReadOnly() {
        return m_readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        m_readOnly = readOnly;
    }

    public boolean isVolatile() {
        return m_volatile;
    }

    public void setVolatile(boolean isVolatile) {
        m_volatile = isVolatile;
    }
}
