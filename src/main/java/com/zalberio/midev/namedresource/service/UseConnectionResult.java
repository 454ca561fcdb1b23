package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * The outcome for one table switched to another connection; the error says why it could not be.
 */
public class UseConnectionResult implements Serializable
{
    private final String m_tablePath;
    private Exception m_error;

    public UseConnectionResult(String tablePath, Exception error)
    {
        m_tablePath = tablePath;
        m_error = error;
    }

    public String getTablePath()
    {
        return m_tablePath;
    }

    public Exception getError()
    {
        return m_error;
    }

    public void setError(Exception error)
    {
        m_error = error;
    }
}
