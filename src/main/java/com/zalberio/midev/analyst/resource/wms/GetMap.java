/*
 * Holds the settings of a web map service's GetMap request: the image size, URL, format,
 * single-image flag and exception format from the element's attributes, then the text of each
 * Subdomain child.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * The GetMap request of a web map service, with the Subdomain texts its URL may use.
 */
public class GetMap {
    private final int m_imageSize;
    private final String m_url;
    private final String m_format;
    private final boolean m_singleImage;
    private final String m_exceptionFormat;
    private final List<String> m_subdomains;

    GetMap(IXmlReader reader) {
        m_imageSize = XmlValues.integer(reader, "imageSize");
        m_url = reader.getAttribute("url");
        m_format = reader.getAttribute("format");
        m_singleImage = XmlValues.flag(reader, "singleImage");
        m_exceptionFormat = reader.getAttribute("exceptionFormat");
        reader.readStartElement("GetMap");
        // The Subdomain children are the only content read; they lie between the start and end
        // tags, so texts is called after readStartElement has entered the element.
        m_subdomains = XmlValues.texts(reader, "Subdomain");
        reader.readEndElement();
    }

    public int getImageSize() { return m_imageSize; }
    public String getUrl() { return m_url; }
    public String getFormat() { return m_format; }
    public boolean isSingleImage() { return m_singleImage; }
    public String getExceptionFormat() { return m_exceptionFormat; }
    public List<String> getSubdomainList() { return m_subdomains; }
}
