/*
 * Reads a LineStyle from its pattern, width and color attributes, either as a style of its own or
 * as an area outline.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.awt.Color;

/**
 * A LineStyle element: pattern, width and an optional colour.
 */
public class LineStyle implements IStyle {
    private final int m_pattern;
    private final double m_width;
    private final Color m_color;

    LineStyle(IXmlReader reader) {
        m_pattern = XmlValues.integer(reader, "pattern");
        m_width = XmlValues.number(reader, "width");
        // Color::decode parses the text as an integer, so "#FF0000" gives red (255, 0, 0).
        m_color = XmlValues.value(reader, "color", Color::decode, false);
        reader.readStartElement("LineStyle");
        reader.readEndElement();
    }

    public int getPattern() { return m_pattern; }
    public double getWidth() { return m_width; }
    public Color getColor() { return m_color; }
}
