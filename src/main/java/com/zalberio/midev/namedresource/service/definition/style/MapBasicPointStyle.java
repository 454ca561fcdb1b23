package com.zalberio.midev.namedresource.service.definition.style;

/**
 * A point style given in full by its MapBasic symbol.
 */
public final class MapBasicPointStyle extends Style {
    private MapBasicSymbol m_mapBasicSymbol;

    public MapBasicSymbol getMapBasicSymbol() { return m_mapBasicSymbol; }
    public void setMapBasicSymbol(MapBasicSymbol mapBasicSymbol) { m_mapBasicSymbol = mapBasicSymbol; }
}
