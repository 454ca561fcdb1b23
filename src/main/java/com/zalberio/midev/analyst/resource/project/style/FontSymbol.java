/*
 * Reads a font symbol from the attributes of whatever element the reader stands on, so
 * PointStyle's FontSymbol and GraduatedTheme's PositiveSymbol and NegativeSymbol all share this
 * class. skipElement then moves past the element.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A font symbol, from the attributes of the element the reader stands on (named for its role).
 */
public class FontSymbol {
    private final String m_name;
    private final int m_shape;
    private final int m_size;
    private final String m_border;
    private final String m_color;

    public FontSymbol(IXmlReader reader) {
        m_name = reader.getAttribute("name");
        m_shape = XmlValues.integer(reader, "shape");
        m_size = XmlValues.integer(reader, "size");
        m_border = reader.getAttribute("border");
        m_color = reader.getAttribute("color");
        // Uses skipElement rather than readStartElement with a name, because the element's name
        // depends on the caller.
        reader.skipElement();
    }

    public String getName() { return m_name; }
    public int getShape() { return m_shape; }
    public int getSize() { return m_size; }
    public String getBorder() { return m_border; }
    public String getColor() { return m_color; }
}
