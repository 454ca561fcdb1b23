/*
 * Holds a web map service read from its WebMappingService element: the version and CORS flag from
 * the element's attributes, then its children in a fixed order. GetCapabilities and GetMap must
 * come first and in that order, a GetFeatureInfo may follow, and any number of WMSLayer elements
 * close the element.
 */
package com.zalberio.midev.analyst.resource.wms;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSVersion;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebMappingService element: version and CORS attributes, the GetCapabilities and GetMap requests, an
 * optional GetFeatureInfo request and the WMSLayer elements.
 */
public class WebMappingService {
    private final WMSVersion m_version;
    private final boolean m_corsEnabled;
    private final GetCapabilities m_capabilities;
    private final GetMap m_map;
    private final GetFeatureInfo m_featureInfo;
    private final List<WMSLayer> m_layers = new ArrayList<>();

    WebMappingService(IXmlReader reader) {
        m_version = XmlValues.value(reader, "version", WMSVersion::fromValue, true);
        m_corsEnabled = XmlValues.flag(reader, "corsEnabled");
        reader.readStartElement("WebMappingService");
        m_capabilities = new GetCapabilities(reader);
        m_map = new GetMap(reader);
        // Null when the next child is not GetFeatureInfo, and getFeatureInfo then returns null.
        m_featureInfo = reader.isStartElement("GetFeatureInfo") ? new GetFeatureInfo(reader) : null;
        // Reads layers until the next sibling is not a WMSLayer; when there are none, the list
        // stays empty rather than null.
        while (reader.isStartElement("WMSLayer")) {
            m_layers.add(new WMSLayer(reader));
        }
        reader.readEndElement();
    }

    public WMSVersion getVersion() { return m_version; }
    public boolean isCorsEnabled() { return m_corsEnabled; }
    public GetCapabilities getCapabilities() { return m_capabilities; }
    public GetMap getMap() { return m_map; }
    public GetFeatureInfo getFeatureInfo() { return m_featureInfo; }
    public List<WMSLayer> getLayerList() { return m_layers; }
}
