package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * The fill of an area: a pattern and a fill colour.
 */
public class Interior {
    private int m_pattern;
    private String m_fillColor;

    private Interior() {
    }

    public Interior(int pattern) {
        m_pattern = pattern;
    }

    public int getPattern() { return m_pattern; }
    public void setPattern(int pattern) { m_pattern = pattern; }
    public String getFillColor() { return m_fillColor; }
    public void setFillColor(String fillColor) { m_fillColor = fillColor; }
}
