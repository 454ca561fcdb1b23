/*
 * Describes an external web map service as a named resource. The constructor sets its version,
 * capabilities and map requests, extents and layer list; CORS, feature info and authentication are
 * set afterwards. After construction CORS is false and feature info and authentication are null,
 * so authentication is optional by default.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSCapabilities;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSFeatureInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSMap;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSVersion;

import java.util.List;

/**
 * An external web map service: its requests, layers, extents and optional authentication.
 */
public class ExternalWMSConfigurationDefinition implements IResourceDefinition {
    private WMSVersion m_version;
    private boolean m_corsEnabled;
    private WMSCapabilities m_capabilities;
    /**
     * Capabilities, map and feature info are separate request descriptions, and only the first two
     * are constructor arguments.
     */
    private WMSMap m_map;
    private WMSFeatureInfo m_featureInfo;
    /**
     * Abstract type; when it is read from JSON, the type property picks BasicAuth, OAuth2 or
     * URIAuth.
     */
    private AbstractAuthentication m_auth;
    private Extents m_extents;
    private List<WMSLayer> m_layers;

    /**
     * Leaves every field at its default, false or null.
     */
    private ExternalWMSConfigurationDefinition() {
    }

    public ExternalWMSConfigurationDefinition(String version, WMSCapabilities capabilities, WMSMap map, Extents extents, List<WMSLayer> layers) {
        // The version arrives as a string and is converted with WMSVersion.fromValue; setVersion
        // takes the enum and skips the conversion.
        m_version = WMSVersion.fromValue(version);
        m_capabilities = capabilities;
        m_map = map;
        m_extents = extents;
        // Keeps the caller's layer list by reference.
        m_layers = layers;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_EXTERNAL_WMS_CONFIGURATION;
    }

    public WMSVersion getVersion() { return m_version; }
    public void setVersion(WMSVersion version) { m_version = version; }
    public boolean isCorsEnabled() { return m_corsEnabled; }
    public void setCorsEnabled(boolean corsEnabled) { m_corsEnabled = corsEnabled; }
    public WMSCapabilities getCapabilities() { return m_capabilities; }
    public void setCapabilities(WMSCapabilities capabilities) { m_capabilities = capabilities; }
    public WMSMap getMap() { return m_map; }
    public void setMap(WMSMap map) { m_map = map; }
    public WMSFeatureInfo getFeatureInfo() { return m_featureInfo; }
    public void setFeatureInfo(WMSFeatureInfo featureInfo) { m_featureInfo = featureInfo; }
    public AbstractAuthentication getAuth() { return m_auth; }
    public void setAuth(AbstractAuthentication auth) { m_auth = auth; }
    public Extents getExtents() { return m_extents; }
    public void setExtents(Extents extents) { m_extents = extents; }
    public List<WMSLayer> getLayers() { return m_layers; }
    public void setLayers(List<WMSLayer> layers) { m_layers = layers; }
}
