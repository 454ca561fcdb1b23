/*
 * Reads the Interior of an AreaStyle from its pattern and fillColor attributes, then enters and
 * closes the element.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * An Interior element: the pattern and optional fill colour of an area.
 */
public class Interior {
    private final int m_pattern;
    private final String m_fillColor;

    Interior(IXmlReader reader) {
        m_pattern = XmlValues.integer(reader, "pattern");
        // fillColor stays as text, unlike LineStyle's colour, which is decoded into a Color.
        m_fillColor = reader.getAttribute("fillColor");
        reader.readStartElement("Interior");
        reader.readEndElement();
    }

    public int getPattern() { return m_pattern; }
    public String getFillColor() { return m_fillColor; }
}
