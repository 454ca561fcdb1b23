/*
 * Describes a JDBC named connection by its URL, connection properties and database type, all set
 * at construction, and reports its connection type as the fixed string "jdbc".
 */
package com.zalberio.midev.service.namedresource;

import java.util.Properties;

public class NamedJdbcConnectionDetails implements INamedConnectionDetails
{
     private String m_url;
     private final Properties m_properties;
     private String m_dbType;
    
    public NamedJdbcConnectionDetails(String url, Properties properties, String dbType)
    {
        m_url = url;
        // The Properties object is kept as passed, so later changes the caller makes to it show
        // through getProperties.
        m_properties = properties;
        m_dbType = dbType;
    }

    public String getUrl() 
    {
        return m_url;
    }

    public Properties getProperties()
    {
        return m_properties;
    }
    
    @Override
    public String getConnectionType()
    {
        return "jdbc";
    }

    public String getDbType() 
    {
        return m_dbType;
    }
}
