package com.zalberio.midev.dp.tab;

/**
 * A TAB file whose header names a version this reader does not know.
 */
public class UnknownTABVersionException extends RuntimeException
{
    private final int m_version;

    public UnknownTABVersionException(int version)
    {
        super("Unknown TAB file version: " + version);
        m_version = version;
    }

    public int getVersion()
    {
        return m_version;
    }
}
