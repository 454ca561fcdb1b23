/*
 * Holds one layer of a web map service: its name, title and style and two flags, all from the
 * WMSLayer element's attributes, and a legend when a WMSLegend element is the first child inside
 * it.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A layer of a web map service, from a WMSLayer element and its optional WMSLegend.
 */
public class WMSLayer {
    private final String m_name;
    private final String m_title;
    private final String m_style;
    private final boolean m_featureInfoEnabled;
    private final boolean m_legendGraphicEnabled;
    private final WMSLegend m_legend;

    WMSLayer(IXmlReader reader) {
        m_name = reader.getAttribute("name");
        m_title = reader.getAttribute("title");
        m_style = reader.getAttribute("style");
        m_featureInfoEnabled = XmlValues.flag(reader, "featureInfoEnabled");
        m_legendGraphicEnabled = XmlValues.flag(reader, "legendGraphicEnabled");
        reader.readStartElement("WMSLayer");
        // The legend is optional: without a leading WMSLegend child the field is null, and
        // getLegend then returns null.
        m_legend = reader.isStartElement("WMSLegend") ? new WMSLegend(reader) : null;
        reader.readEndElement();
    }

    public String getName() { return m_name; }
    public String getTitle() { return m_title; }
    public String getStyle() { return m_style; }
    public boolean isFeatureInfoEnabled() { return m_featureInfoEnabled; }
    public boolean isLegendGraphicEnabled() { return m_legendGraphicEnabled; }
    public WMSLegend getLegend() { return m_legend; }
}
