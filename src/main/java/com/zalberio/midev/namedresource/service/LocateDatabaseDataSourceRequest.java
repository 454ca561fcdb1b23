package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * Asks which named tables of a database connection stand for a table of an owner.
 */
public class LocateDatabaseDataSourceRequest implements Serializable
{
    private final String m_namedConnection;
    private final String m_owner;
    private final String m_tableName;

    public LocateDatabaseDataSourceRequest(String namedConnection, String owner, String tableName)
    {
        m_namedConnection = namedConnection;
        m_owner = owner;
        m_tableName = tableName;
    }

    public String getNamedConnection()
    {
        return m_namedConnection;
    }

    public String getOwner()
    {
        return m_owner;
    }

    public String getTableName()
    {
        return m_tableName;
    }
}
