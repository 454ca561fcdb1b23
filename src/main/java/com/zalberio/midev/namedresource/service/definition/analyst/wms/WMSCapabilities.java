/*
 * Holds the URL and response format of a web map service's GetCapabilities request. The
 * constructor sets only the URL, so the format stays null until setFormat is called.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.wms;

/**
 * The GetCapabilities request of a web map service.
 */
public class WMSCapabilities {
    private String m_url;
    private String m_format;

    private WMSCapabilities() {
    }

    public WMSCapabilities(String url) {
        m_url = url;
    }

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public String getFormat() { return m_format; }
    public void setFormat(String format) { m_format = format; }
}
