/*
 * Reads a NamedExternalGeocodingConfiguration element and keeps the result as its own immutable
 * fields. The attributes are read first from the start element; then, inside it, an optional
 * authentication element followed by any Option elements; then the end tag. The reader must stand
 * on that start element when read is called.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.Option;
import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * Reads an external geocoding configuration, and holds what it read: the NamedExternalGeocodingConfiguration
 * element's attributes, its authentication element and its Option elements.
 */
public final class ExternalGeocodingConfigurationReader implements IExternalGeocodingConfiguration {
    private final String m_url;
    private final String m_geocodeUrl;
    private final GeocodingServiceType m_serviceType;
    private final DeploymentType m_deployment;
    private final GeocodingApiType m_api;
    private final IAuthentication m_authentication;
    private final List<Option> m_options;

    private ExternalGeocodingConfigurationReader(IXmlReader reader) {
        m_url = reader.getAttribute("url");
        m_geocodeUrl = reader.getAttribute("geocodeUrl");
        // Optional and matched by constant name, e.g. "EGM"; an absent attribute gives null.
        m_serviceType = XmlValues.constant(reader, "serviceType", GeocodingServiceType.class);
        // Required and matched through fromValue by its XML value: "onPremise" works, but
        // "ON_PREMISE" ends the read with an XmlReaderException that wraps fromValue's exception.
        m_deployment = XmlValues.value(reader, "deployment", DeploymentType::fromValue, true);
        // Optional: an absent attribute gives null, while "REST" in capitals fails the same way.
        m_api = XmlValues.value(reader, "api", GeocodingApiType::fromValue, false);
        reader.readStartElement("NamedExternalGeocodingConfiguration");
        // The authentication element must come before the Options. The result is null when the
        // first child is neither BasicAuth, OAuth2 nor URIAuth.
        m_authentication = IAuthentication.read(reader);
        m_options = XmlValues.options(reader);
        reader.readEndElement();
    }

    public static IExternalGeocodingConfiguration read(IXmlReader reader) {
        return new ExternalGeocodingConfigurationReader(reader);
    }

    @Override public String getUrl() { return m_url; }
    @Override public String getGeocodeUrl() { return m_geocodeUrl; }
    @Override public GeocodingServiceType getServiceType() { return m_serviceType; }
    @Override public DeploymentType getDeployment() { return m_deployment; }
    @Override public GeocodingApiType getApi() { return m_api; }
    @Override public IAuthentication getAuthentication() { return m_authentication; }
    @Override public List<Option> getOptionList() { return m_options; }
}
