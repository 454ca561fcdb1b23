/*
 * Provides shared reading for every print element kind. The constructor takes all attributes while
 * the reader stands on the element's start tag. It then enters the element and checks once each,
 * in the order Border, Background, Font, for an optional child, leaving null for any that is
 * missing, before consuming the end tag. Subclasses only pass the reader through, so they differ
 * by type alone.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * An element of a print template, read from its element: the attributes left, top and, as the kind has them,
 * width, height, src, text, fontFamily and format, then optional Border, Background and Font elements. Each
 * kind uses the parts it has.
 */
public abstract class PrintElement {
    private final Position m_position;
    private final Double m_width;
    private final Double m_height;
    private final String m_src;
    private final String m_text;
    private final FontFamilyType m_fontFamily;
    private final DateFormatType m_format;
    private final Border m_border;
    private final Background m_background;
    private final Font m_font;

    PrintElement(IXmlReader reader) {
        m_position = new Position(XmlValues.number(reader, "left"), XmlValues.number(reader, "top"));
        m_width = XmlValues.value(reader, "width", Double::valueOf, false);
        m_height = XmlValues.value(reader, "height", Double::valueOf, false);
        m_src = reader.getAttribute("src");
        m_text = reader.getAttribute("text");
        m_fontFamily = XmlValues.constant(reader, "fontFamily", FontFamilyType.class);
        m_format = XmlValues.constant(reader, "format", DateFormatType.class);
        reader.readStartElement();
        // Each check looks only at the current child, so these children are recognised only in
        // this order.
        m_border = reader.isStartElement("Border") ? new Border(reader) : null;
        m_background = reader.isStartElement("Background") ? new Background(reader) : null;
        m_font = reader.isStartElement("Font") ? new Font(reader) : null;
        reader.readEndElement();
    }

    public Position getPosition() { return m_position; }
    /**
     * Builds a new Size on each call. Both width and height must have been given, since unboxing a
     * null Double into Size's double parameters throws NullPointerException.
     */
    public Size getSize() { return new Size(m_width, m_height); }
    public Double getWidth() { return m_width; }
    public Double getHeight() { return m_height; }
    public String getSrc() { return m_src; }
    public String getText() { return m_text; }
    public FontFamilyType getFontFamily() { return m_fontFamily; }
    public DateFormatType getFormat() { return m_format; }
    public Border getBorder() { return m_border; }
    public Background getBackground() { return m_background; }
    public Font getFont() { return m_font; }
}
