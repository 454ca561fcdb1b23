/*
 * Holds the URL, response format and exception format of a web map service's GetFeatureInfo
 * request.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.wms;

/**
 * The GetFeatureInfo request of a web map service.
 */
public class WMSFeatureInfo {
    private String m_url;
    private String m_format;
    private String m_exceptionFormat;

    private WMSFeatureInfo() {
    }

    /**
     * Sets the URL and format; the exception format stays null until setExceptionFormat is called.
     */
    public WMSFeatureInfo(String url, String format) {
        m_url = url;
        m_format = format;
    }

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public String getFormat() { return m_format; }
    public void setFormat(String format) { m_format = format; }
    public String getExceptionFormat() { return m_exceptionFormat; }
    public void setExceptionFormat(String exceptionFormat) { m_exceptionFormat = exceptionFormat; }
}
