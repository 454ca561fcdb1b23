/*
 * Reads a BitmapSymbol from its uri and size attributes, then enters and closes the element, which
 * leaves the reader on the next sibling.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A BitmapSymbol element: an image at a URI, of a size.
 */
public class BitmapSymbol {
    private final String m_uri;
    private final int m_size;

    /**
     * Expects the reader to be on a BitmapSymbol start tag, since readStartElement names it.
     */
    public BitmapSymbol(IXmlReader reader) {
        m_uri = reader.getAttribute("uri");
        m_size = XmlValues.integer(reader, "size");
        reader.readStartElement("BitmapSymbol");
        reader.readEndElement();
    }

    public String getUri() { return m_uri; }
    public int getSize() { return m_size; }
}
