package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Where the legend graphic of a web map service layer is found, and its format.
 */
public class WMSLegend {
    private final String m_url;
    private final String m_format;

    WMSLegend(IXmlReader reader) {
        m_url = reader.getAttribute("url");
        m_format = reader.getAttribute("format");
        reader.skipElement();
    }

    public String getUrl() { return m_url; }
    public String getFormat() { return m_format; }
}
