package com.zalberio.midev.namedresource.service.definition.style;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A style for features of any geometry: any of an area, line, point and text style. The styles it
 * holds are of their field's kind, so their JSON carries no "type".
 */
public final class MapBasicCompositeStyle extends Style {
    private MapBasicAreaStyle m_mapBasicAreaStyle;
    private MapBasicLineStyle m_mapBasicLineStyle;
    private MapBasicPointStyle m_mapBasicPointStyle;
    private MapBasicTextStyle m_mapBasicTextStyle;

    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    public MapBasicAreaStyle getMapBasicAreaStyle() { return m_mapBasicAreaStyle; }
    public void setMapBasicAreaStyle(MapBasicAreaStyle mapBasicAreaStyle) { m_mapBasicAreaStyle = mapBasicAreaStyle; }
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    public MapBasicLineStyle getMapBasicLineStyle() { return m_mapBasicLineStyle; }
    public void setMapBasicLineStyle(MapBasicLineStyle mapBasicLineStyle) { m_mapBasicLineStyle = mapBasicLineStyle; }
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    public MapBasicPointStyle getMapBasicPointStyle() { return m_mapBasicPointStyle; }
    public void setMapBasicPointStyle(MapBasicPointStyle mapBasicPointStyle) { m_mapBasicPointStyle = mapBasicPointStyle; }
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    public MapBasicTextStyle getMapBasicTextStyle() { return m_mapBasicTextStyle; }
    public void setMapBasicTextStyle(MapBasicTextStyle mapBasicTextStyle) { m_mapBasicTextStyle = mapBasicTextStyle; }
}
