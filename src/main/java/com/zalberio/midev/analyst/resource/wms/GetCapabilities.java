/*
 * Holds the URL and format of a web map service's GetCapabilities request, read from the element's
 * attributes before readStartElement and readEndElement consume it.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The GetCapabilities request of a web map service.
 */
public class GetCapabilities {
    private final String m_url;
    private final String m_format;

    GetCapabilities(IXmlReader reader) {
        m_url = reader.getAttribute("url");
        m_format = reader.getAttribute("format");
        reader.readStartElement("GetCapabilities");
        reader.readEndElement();
    }

    public String getUrl() { return m_url; }
    public String getFormat() { return m_format; }
}
