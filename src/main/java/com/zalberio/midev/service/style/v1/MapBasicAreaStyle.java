package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * An area style given in full by its MapBasic border pen and fill brush.
 */
public final class MapBasicAreaStyle implements IStyle {
    private MapBasicPen m_mapBasicPen;
    private MapBasicBrush m_mapBasicBrush;

    public MapBasicPen getMapBasicPen() { return m_mapBasicPen; }
    public void setMapBasicPen(MapBasicPen mapBasicPen) { m_mapBasicPen = mapBasicPen; }
    public MapBasicBrush getMapBasicBrush() { return m_mapBasicBrush; }
    public void setMapBasicBrush(MapBasicBrush mapBasicBrush) { m_mapBasicBrush = mapBasicBrush; }
}
