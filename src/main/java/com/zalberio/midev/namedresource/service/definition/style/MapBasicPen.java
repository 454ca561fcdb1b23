/*
 * Mutable holder of a pen's width, pattern code and colour, set and read through plain accessors.
 */
package com.zalberio.midev.namedresource.service.definition.style;

/**
 * A MapBasic pen: width, pattern and colour ("#RRGGBB").
 */
public final class MapBasicPen {
    /**
     * Unset, width and pattern are 0 and the colour is null; no setter checks its value.
     */
    private int m_width;
    private int m_pattern;
    private String m_color;

    public int getWidth() { return m_width; }
    public void setWidth(int width) { m_width = width; }
    public int getPattern() { return m_pattern; }
    public void setPattern(int pattern) { m_pattern = pattern; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
}
