/*
 * Describes one layer of a web map service: its name and title, the style to ask for, whether
 * GetFeatureInfo and legend graphics are on, and the legend's URL and format.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.wms;

/**
 * A layer offered by a web map service, with its style and legend.
 */
public class WMSLayer {
    private String m_name;
    private String m_title;
    private String m_style;
    /**
     * Both flags are primitive, so they are never unknown; when they are never set, they read as
     * false.
     */
    private boolean m_featureInfoEnabled;
    private boolean m_legendGraphicEnabled;
    private String m_legendUrl;
    private String m_legendFormat;

    private WMSLayer() {
    }

    /**
     * Sets only the name and title, so both flags start false and the style, legend URL and legend
     * format stay null until they are set.
     */
    public WMSLayer(String name, String title) {
        m_name = name;
        m_title = title;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public String getStyle() { return m_style; }
    public void setStyle(String style) { m_style = style; }
    public boolean isFeatureInfoEnabled() { return m_featureInfoEnabled; }
    public void setFeatureInfoEnabled(boolean featureInfoEnabled) { m_featureInfoEnabled = featureInfoEnabled; }
    public boolean isLegendGraphicEnabled() { return m_legendGraphicEnabled; }
    public void setLegendGraphicEnabled(boolean legendGraphicEnabled) { m_legendGraphicEnabled = legendGraphicEnabled; }
    public String getLegendUrl() { return m_legendUrl; }
    public void setLegendUrl(String legendUrl) { m_legendUrl = legendUrl; }
    public String getLegendFormat() { return m_legendFormat; }
    public void setLegendFormat(String legendFormat) { m_legendFormat = legendFormat; }
}
