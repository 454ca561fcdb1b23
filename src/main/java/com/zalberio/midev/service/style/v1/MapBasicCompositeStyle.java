/*
 * Groups an area, line, point and text style in one IStyle, so that a single object can carry the
 * styling for features of any geometry; each getter returns exactly what its setter stored.
 */
package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * A style for features of any geometry: any of an area, line, point and text style.
 */
public final class MapBasicCompositeStyle implements IStyle {
    /**
     * Each slot starts as null, and nothing requires any slot to be set, so a reader has to treat
     * every getter's result as possibly null.
     */
    private MapBasicAreaStyle m_mapBasicAreaStyle;
    private MapBasicLineStyle m_mapBasicLineStyle;
    private MapBasicPointStyle m_mapBasicPointStyle;
    private MapBasicTextStyle m_mapBasicTextStyle;

    public MapBasicAreaStyle getMapBasicAreaStyle() { return m_mapBasicAreaStyle; }
    public void setMapBasicAreaStyle(MapBasicAreaStyle mapBasicAreaStyle) { m_mapBasicAreaStyle = mapBasicAreaStyle; }
    public MapBasicLineStyle getMapBasicLineStyle() { return m_mapBasicLineStyle; }
    public void setMapBasicLineStyle(MapBasicLineStyle mapBasicLineStyle) { m_mapBasicLineStyle = mapBasicLineStyle; }
    public MapBasicPointStyle getMapBasicPointStyle() { return m_mapBasicPointStyle; }
    public void setMapBasicPointStyle(MapBasicPointStyle mapBasicPointStyle) { m_mapBasicPointStyle = mapBasicPointStyle; }
    public MapBasicTextStyle getMapBasicTextStyle() { return m_mapBasicTextStyle; }
    public void setMapBasicTextStyle(MapBasicTextStyle mapBasicTextStyle) { m_mapBasicTextStyle = mapBasicTextStyle; }
}
