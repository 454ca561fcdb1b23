/*
 * Holds how lines are drawn: an int pattern, a double width and the colour as a string. A second
 * colour setter converts a java.awt.Color into that string.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalberio.midev.util.ColorUtilities;

import java.awt.Color;

/**
 * Lines drawn with a pattern, a width and a colour (CSS text).
 */
public class LineStyle implements IStyle {
    private int m_pattern;
    private double m_width;
    private String m_color;

    private LineStyle() {
    }

    public LineStyle(int pattern, double width) {
        m_pattern = pattern;
        m_width = width;
    }

    public int getPattern() { return m_pattern; }
    public void setPattern(int pattern) { m_pattern = pattern; }
    public double getWidth() { return m_width; }
    public void setWidth(double width) { m_width = width; }
    public String getColor() { return m_color; }
    @JsonProperty("color")
    public void setColor(String color) { m_color = color; }
    /**
     * Hidden from Jackson so that "color" binds only to the String setter. This overload stores
     * the text that ColorUtilities.toCss gives for the Color.
     */
    @JsonIgnore
    public void setColor(Color color) { m_color = ColorUtilities.toCss(color); }
}
