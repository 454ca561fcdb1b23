/*
 * Reads the Font child of a print element: its colour, alignment, family, size and style
 * attributes. It then skips the element, so the reader moves past it and any content it holds.
 * PrintElement reads it only after any Border and Background children.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.awt.Color;

/**
 * The font of print text, from the Font element.
 */
public class Font {
    private final Color m_color;
    private final TextAlignType m_align;
    private final FontFamilyType m_family;
    private final int m_size;
    private final FontStyleType m_style;

    Font(IXmlReader reader) {
        // Colour text is parsed by Color.decode, so "#000000" gives black.
        m_color = XmlValues.value(reader, "color", Color::decode, false);
        m_align = XmlValues.constant(reader, "align", TextAlignType.class);
        m_family = XmlValues.constant(reader, "family", FontFamilyType.class);
        m_size = XmlValues.integer(reader, "size");
        m_style = XmlValues.constant(reader, "style", FontStyleType.class);
        reader.skipElement();
    }

    public Color getColor() { return m_color; }
    public TextAlignType getAlign() { return m_align; }
    public FontFamilyType getFamily() { return m_family; }
    public int getSize() { return m_size; }
    public FontStyleType getStyle() { return m_style; }
}
