/*
 * Holds the settings of a web map service's GetMap request: image size, URL, format, whether the
 * map comes as a single image, the URL subdomains and the exception format.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.wms;

import java.util.List;

/**
 * The GetMap request of a web map service.
 */
public class WMSMap {
    private int m_imageSize;
    private String m_url;
    private String m_format;
    private boolean m_singleImage;
    private List<String> m_urlSubDomains;
    private String m_exceptionFormat;

    private WMSMap() {
    }

    /**
     * Sets the size, URL and format. singleImage starts false, and the subdomain list and
     * exception format stay null until they are set.
     */
    public WMSMap(int imageSize, String url, String format) {
        m_imageSize = imageSize;
        m_url = url;
        m_format = format;
    }

    public int getImageSize() { return m_imageSize; }
    public void setImageSize(int imageSize) { m_imageSize = imageSize; }
    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public String getFormat() { return m_format; }
    public void setFormat(String format) { m_format = format; }
    public boolean isSingleImage() { return m_singleImage; }
    public void setSingleImage(boolean singleImage) { m_singleImage = singleImage; }
    public List<String> getUrlSubDomains() { return m_urlSubDomains; }
    /**
     * Stores the given list itself, not a copy.
     */
    public void setUrlSubDomains(List<String> urlSubDomains) { m_urlSubDomains = urlSubDomains; }
    public String getExceptionFormat() { return m_exceptionFormat; }
    public void setExceptionFormat(String exceptionFormat) { m_exceptionFormat = exceptionFormat; }
}
