package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * A point style given in full by its MapBasic symbol.
 */
public final class MapBasicPointStyle implements IStyle {
    private MapBasicSymbol m_mapBasicSymbol;

    public MapBasicSymbol getMapBasicSymbol() { return m_mapBasicSymbol; }
    public void setMapBasicSymbol(MapBasicSymbol mapBasicSymbol) { m_mapBasicSymbol = mapBasicSymbol; }
}
