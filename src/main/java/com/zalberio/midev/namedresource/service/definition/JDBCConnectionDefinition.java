/*
 * Adds a database type, a JDBC URL and the driver properties to the inherited name and connection
 * type.
 */
package com.zalberio.midev.namedresource.service.definition;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A connection to a database through the JDBC driver of its URL.
 */
public class JDBCConnectionDefinition extends ConnectionDefinition {

    private String m_dbType;
    private String m_jdbcUrl;
    /**
     * The map starts as an empty LinkedHashMap, so a new definition returns an empty map rather
     * than null and keeps its entries in insertion order. The getter returns the live map, and the
     * setter replaces it outright.
     */
    private Map<String, String> m_driverProperties = new LinkedHashMap<>();

    public String getDbType() {
        return m_dbType;
    }

    public void setDbType(String dbType) {
        m_dbType = dbType;
    }

    public String getJdbcUrl() {
        return m_jdbcUrl;
    }

    public void setJdbcUrl(String jdbcUrl) {
        m_jdbcUrl = jdbcUrl;
    }

    public Map<String, String> getDriverProperties() {
        return m_driverProperties;
    }

    public void setDriverProperties(Map<String, String> driverProperties) {
        m_driverProperties = driverProperties;
    }
}
