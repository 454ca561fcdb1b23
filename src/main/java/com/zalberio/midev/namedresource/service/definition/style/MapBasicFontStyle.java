/*
 * Mutable holder of a text style's font. The named text style XML shown in StyleUnmarshaller
 * carries one element per field, matched to these fields by name.
 */
package com.zalberio.midev.namedresource.service.definition.style;

/**
 * The font of a MapBasic text style: name, size in points, style bits and colours ("#RRGGBB").
 */
public final class MapBasicFontStyle {
    private String m_fontName;
    private int m_size;
    /**
     * All the style bits sit in this one int and are stored whole, with no check of which bits are
     * set.
     */
    private int m_style;
    private String m_foregroundColor;
    private String m_backgroundColor;

    public String getFontName() { return m_fontName; }
    public void setFontName(String fontName) { m_fontName = fontName; }
    public int getSize() { return m_size; }
    public void setSize(int size) { m_size = size; }
    public int getStyle() { return m_style; }
    public void setStyle(int style) { m_style = style; }
    public String getForegroundColor() { return m_foregroundColor; }
    public void setForegroundColor(String foregroundColor) { m_foregroundColor = foregroundColor; }
    public String getBackgroundColor() { return m_backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { m_backgroundColor = backgroundColor; }
}
