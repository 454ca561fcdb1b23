/*
 * Signals that a named tile's projection is not in the list the simple profile accepts, and
 * carries the tile path and that list both in the message and through the getters.
 */
package com.zalberio.midev.wmts.exception.tile;

import com.zalberio.midev.wmts.exception.WMTSRuntimeException;

import java.util.List;

/**
 * A tile's projection is not one the simple profile supports.
 */
public class UnsupportedWMTSSimpleProfileTileProjectionException extends WMTSRuntimeException
{
    private final String m_namedTilePath;
    private final List<String> m_expectedProjections;

    public UnsupportedWMTSSimpleProfileTileProjectionException(String namedTilePath, List<String> expectedProjections)
    {
        super("The projection of " + namedTilePath + " must be one of " + expectedProjections);
        m_namedTilePath = namedTilePath;
        // The list is stored as passed, so getExpectedProjections answers that same list object.
        m_expectedProjections = expectedProjections;
    }

    public String getNamedTilePath()
    {
        return m_namedTilePath;
    }

    public List<String> getExpectedProjections()
    {
        return m_expectedProjections;
    }
}
