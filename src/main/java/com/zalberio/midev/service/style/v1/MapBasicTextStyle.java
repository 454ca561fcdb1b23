package com.zalberio.midev.service.style.v1;

import com.zalberio.midev.style.IStyle;

/**
 * A text style given by its MapBasic font; the style labels are drawn with.
 */
public final class MapBasicTextStyle implements IStyle {
    private MapBasicFontStyle m_mapBasicFontStyle;

    public MapBasicFontStyle getMapBasicFontStyle() { return m_mapBasicFontStyle; }
    public void setMapBasicFontStyle(MapBasicFontStyle mapBasicFontStyle) { m_mapBasicFontStyle = mapBasicFontStyle; }
}
