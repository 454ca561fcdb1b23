package com.zalberio.midev.service.style.v1;

/**
 * A MapBasic symbol: shape, colour ("#RRGGBB") and size in points; a font symbol also names its font.
 */
public final class MapBasicSymbol {
    private int m_shape;
    private String m_color;
    private int m_size;
    private String m_fontName;

    public int getShape() { return m_shape; }
    public void setShape(int shape) { m_shape = shape; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
    public int getSize() { return m_size; }
    public void setSize(int size) { m_size = size; }
    public String getFontName() { return m_fontName; }
    public void setFontName(String fontName) { m_fontName = fontName; }
}
