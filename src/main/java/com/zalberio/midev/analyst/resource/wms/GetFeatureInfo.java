/*
 * Holds the URL, answer format and exception format of a web map service's GetFeatureInfo request.
 * They are read from the element's attributes, and the element is then consumed by
 * readStartElement and readEndElement with nothing read between them.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The GetFeatureInfo request of a web map service.
 */
public class GetFeatureInfo {
    private final String m_url;
    private final String m_format;
    private final String m_exceptionFormat;

    GetFeatureInfo(IXmlReader reader) {
        m_url = reader.getAttribute("url");
        m_format = reader.getAttribute("format");
        m_exceptionFormat = reader.getAttribute("exceptionFormat");
        reader.readStartElement("GetFeatureInfo");
        reader.readEndElement();
    }

    public String getUrl() { return m_url; }
    public String getFormat() { return m_format; }
    public String getExceptionFormat() { return m_exceptionFormat; }
}
