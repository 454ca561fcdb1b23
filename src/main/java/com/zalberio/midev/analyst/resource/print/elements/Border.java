/*
 * Reads the Border child of a print element: the style constant plus colour and width, then skips
 * the rest of the element so the reader stands after it.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.awt.Color;

/**
 * The border of a print element, from the Border element; colour and width are optional.
 */
public class Border {
    private final BorderStyleType m_style;
    private final Color m_color;
    private final Double m_width;

    Border(IXmlReader reader) {
        m_style = XmlValues.constant(reader, "style", BorderStyleType.class);
        // Color.decode reads hex text such as "#FF0000" as red (255, 0, 0).
        m_color = XmlValues.value(reader, "color", Color::decode, false);
        m_width = XmlValues.value(reader, "width", Double::valueOf, false);
        reader.skipElement();
    }

    public BorderStyleType getStyle() { return m_style; }
    public Color getColor() { return m_color; }
    public Double getWidth() { return m_width; }
}
