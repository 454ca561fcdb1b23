/*
 * Immutable code space and value pair; toString joins them with a colon, so new Code("EPSG",
 * "4326") prints EPSG:4326, and a null part prints as null.
 */
package com.zalberio.midev.util;

import java.io.Serializable;

/**
 * A code within a code space, such as EPSG:4326.
 */
public final class Code implements Serializable
{
    private final String m_codeSpace;
    private final String m_value;

    public Code(String codeSpace, String value)
    {
        m_codeSpace = codeSpace;
        m_value = value;
    }

    public String getCodeSpace()
    {
        return m_codeSpace;
    }

    public String getValue()
    {
        return m_value;
    }

    @Override
    public String toString()
    {
        return m_codeSpace + ":" + m_value;
    }
}
