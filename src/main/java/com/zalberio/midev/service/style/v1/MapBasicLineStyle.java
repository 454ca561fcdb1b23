package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * A line style given in full by its MapBasic pen.
 */
public final class MapBasicLineStyle implements IStyle {
    private MapBasicPen m_mapBasicPen;

    public MapBasicPen getMapBasicPen() { return m_mapBasicPen; }
    public void setMapBasicPen(MapBasicPen mapBasicPen) { m_mapBasicPen = mapBasicPen; }
}
