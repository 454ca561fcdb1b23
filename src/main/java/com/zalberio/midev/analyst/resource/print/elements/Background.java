package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.awt.Color;

/**
 * The background of a print element, from the Background element; the colour is optional.
 */
public class Background {
    private final BackgroundStyleType m_style;
    private final Color m_color;

    Background(IXmlReader reader) {
        m_style = XmlValues.constant(reader, "style", BackgroundStyleType.class);
        m_color = XmlValues.value(reader, "color", Color::decode, false);
        reader.skipElement();
    }

    public BackgroundStyleType getStyle() { return m_style; }
    public Color getColor() { return m_color; }
}
