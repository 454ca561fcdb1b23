/*
 * An unchecked WMTS exception for a tile whose width is not the simple profile's. It keeps the
 * named tile path and the required width, such as 256.
 */
package com.zalberio.midev.wmts.exception.tile;

import com.zalberio.midev.wmts.exception.WMTSRuntimeException;

/**
 * A tile's width is not the simple profile's.
 */
public class InvalidWMTSSimpleProfileTileWidthException extends WMTSRuntimeException
{
    private final String m_namedTilePath;
    /**
     * The width the profile requires; the width the tile actually had is not recorded.
     */
    private final int m_expectedTileWidth;

    public InvalidWMTSSimpleProfileTileWidthException(String namedTilePath, int expectedTileWidth)
    {
        super("The tile width of " + namedTilePath + " must be " + expectedTileWidth);
        m_namedTilePath = namedTilePath;
        m_expectedTileWidth = expectedTileWidth;
    }

    public String getNamedTilePath()
    {
        return m_namedTilePath;
    }

    public int getExpectedTileWidth()
    {
        return m_expectedTileWidth;
    }
}
