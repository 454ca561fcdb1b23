/*
 * Reads the Watermark element's attributes (the image URL, its opacity, tile size and two
 * switches), then consumes the element.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * An image tiled over the map, from the attributes of the Watermark element.
 */
public class Watermark {
    private final String m_url;
    private final double m_opacity;
    private final int m_tileHeight;
    private final int m_tileWidth;
    private final boolean m_enabled;
    private final boolean m_external;

    Watermark(IXmlReader reader) {
        // Plain text; null when absent.
        m_url = reader.getAttribute("url");
        // Required and parsed as a double with no range check, so "0.5" gives 0.5 and "1.5" is
        // kept as 1.5.
        m_opacity = XmlValues.number(reader, "opacity");
        // Both tile sizes are required whole numbers; "256.0" fails with an XmlReaderException.
        m_tileHeight = XmlValues.integer(reader, "tileHeight");
        m_tileWidth = XmlValues.integer(reader, "tileWidth");
        m_enabled = XmlValues.flag(reader, "enabled");
        m_external = XmlValues.flag(reader, "external");
        reader.readStartElement("Watermark");
        reader.readEndElement();
    }

    public String getUrl() { return m_url; }
    public double getOpacity() { return m_opacity; }
    public int getTileHeight() { return m_tileHeight; }
    public int getTileWidth() { return m_tileWidth; }
    public boolean isEnabled() { return m_enabled; }
    public boolean isExternal() { return m_external; }
}
