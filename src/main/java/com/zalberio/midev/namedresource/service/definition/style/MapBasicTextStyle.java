package com.zalberio.midev.namedresource.service.definition.style;

/**
 * A text style given in full by its MapBasic font.
 */
public final class MapBasicTextStyle extends Style {
    private MapBasicFontStyle m_mapBasicFontStyle;

    public MapBasicFontStyle getMapBasicFontStyle() { return m_mapBasicFontStyle; }
    public void setMapBasicFontStyle(MapBasicFontStyle mapBasicFontStyle) { m_mapBasicFontStyle = mapBasicFontStyle; }
}
