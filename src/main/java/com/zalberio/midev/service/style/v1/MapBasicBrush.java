/*
 * Plain mutable holder for a brush: a fill pattern number and two colour strings, returned exactly
 * as set with no validation.
 */
package com.zalberio.midev.service.style.v1;

/**
 * A MapBasic brush: fill pattern and colours ("#RRGGBB").
 */
public final class MapBasicBrush {
    /**
     * The pattern defaults to 0 when it is never set, and both colours default to null.
     */
    private int m_pattern;
    private String m_foregroundColor;
    private String m_backgroundColor;

    public int getPattern() { return m_pattern; }
    public void setPattern(int pattern) { m_pattern = pattern; }
    public String getForegroundColor() { return m_foregroundColor; }
    public void setForegroundColor(String foregroundColor) { m_foregroundColor = foregroundColor; }
    public String getBackgroundColor() { return m_backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { m_backgroundColor = backgroundColor; }
}
