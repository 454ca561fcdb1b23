package com.zalberio.midev.dp.jdbc;

import com.zalberio.midev.data.IDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

/**
 * A database, reached through the JDBC driver for the connection's URL with its driver
 * properties (user, password, ...).
 */
public class JDBCDataSource implements IDataSource
{
    private final String m_url;
    private final Properties m_properties = new Properties();

    public JDBCDataSource(String url, Map<String, String> driverProperties)
    {
        m_url = url;
        m_properties.putAll(driverProperties);
    }

    /**
     * A new connection, which the caller closes.
     */
    public Connection getConnection() throws SQLException
    {
        return DriverManager.getConnection(m_url, m_properties);
    }
}
