package com.zalberio.midev.wmts.exception.tile;

import com.zalberio.midev.wmts.exception.WMTSRuntimeException;

/**
 * The named tile of a WMTS layer does not exist.
 */
public class MissingWMTSTileException extends WMTSRuntimeException
{
    private final String m_namedTilePath;

    public MissingWMTSTileException(String namedTilePath)
    {
        super("The named tile does not exist: " + namedTilePath);
        m_namedTilePath = namedTilePath;
    }

    public String getNamedTilePath()
    {
        return m_namedTilePath;
    }
}
