/*
 * An unchecked WMTS exception for a tile whose levels fall outside the allowed range or are
 * inverted. It keeps the named tile path and the limits of that range.
 */
package com.zalberio.midev.wmts.exception.tile;

import com.zalberio.midev.wmts.exception.WMTSRuntimeException;

/**
 * A tile's levels are outside the range WMTS allows.
 */
public class InvalidWMTSTileLevelException extends WMTSRuntimeException
{
    private final String m_namedTilePath;
    /**
     * The limits of the allowed range, for example 0 and 18, rather than the tile's own minimum
     * and maximum levels.
     */
    private final int m_minLevel;
    private final int m_maxLevel;

    public InvalidWMTSTileLevelException(String namedTilePath, int minLevel, int maxLevel)
    {
        super("The levels of " + namedTilePath + " must lie between " + minLevel + " and " + maxLevel);
        m_namedTilePath = namedTilePath;
        m_minLevel = minLevel;
        m_maxLevel = maxLevel;
    }

    public String getNamedTilePath()
    {
        return m_namedTilePath;
    }

    public int getMinLevel()
    {
        return m_minLevel;
    }

    public int getMaxLevel()
    {
        return m_maxLevel;
    }
}
