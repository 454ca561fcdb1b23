/*
 * An unchecked WMTS exception for a tile whose bounds fail the simple profile for its projection.
 * It keeps the named tile path and the expected bounds as a string already formatted by the
 * caller, for example -180.0,-90.0,180.0,90.0.
 */
package com.zalberio.midev.wmts.exception.tile;

import com.zalberio.midev.wmts.exception.WMTSRuntimeException;

/**
 * A tile's bounds are not those of the simple profile for its projection.
 */
public class InvalidWMTSSimpleProfileTileBoundsException extends WMTSRuntimeException
{
    private final String m_namedTilePath;
    /**
     * Held as text rather than numbers, so it keeps whatever format the caller built.
     */
    private final String m_expectedBounds;

    public InvalidWMTSSimpleProfileTileBoundsException(String namedTilePath, String expectedBounds)
    {
        super("The bounds of " + namedTilePath + " must be " + expectedBounds);
        m_namedTilePath = namedTilePath;
        m_expectedBounds = expectedBounds;
    }

    public String getNamedTilePath()
    {
        return m_namedTilePath;
    }

    public String getExpectedBounds()
    {
        return m_expectedBounds;
    }
}
