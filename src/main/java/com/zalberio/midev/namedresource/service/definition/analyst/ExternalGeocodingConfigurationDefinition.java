/*
 * Describes an external geocoding service as a named resource. The constructor sets its base URL,
 * authentication, service type and deployment; an optional geocode URL, API and option list are
 * set afterwards.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.analyst.resource.geocoding.GeocodingServiceType;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

import java.util.List;

/**
 * An external geocoding service: where it is, how it is signed in to and the options passed to it.
 */
public class ExternalGeocodingConfigurationDefinition implements IResourceDefinition {
    private String m_url;
    /**
     * Declared as the abstract type; when it is read from JSON, the type property decides whether
     * a BasicAuth, OAuth2 or URIAuth is built.
     */
    private AbstractAuthentication m_auth;
    private GeocodingServiceType m_serviceType;
    private String m_deployment;
    /**
     * The constructor does not set these last three fields, so they stay null until their setters
     * run.
     */
    private String m_geocodeUrl;
    private String m_api;
    private List<Option> m_options;

    /**
     * Leaves every field null.
     */
    private ExternalGeocodingConfigurationDefinition() {
    }

    /**
     * Takes the service type already converted to GeocodingServiceType, unlike the tiling and WMS
     * definitions, which convert strings in their constructors.
     */
    public ExternalGeocodingConfigurationDefinition(String url, AbstractAuthentication auth, GeocodingServiceType serviceType, String deployment) {
        m_url = url;
        m_auth = auth;
        m_serviceType = serviceType;
        m_deployment = deployment;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_EXTERNAL_GEOCODING_CONFIGURATION;
    }

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public AbstractAuthentication getAuth() { return m_auth; }
    public void setAuth(AbstractAuthentication auth) { m_auth = auth; }
    public GeocodingServiceType getServiceType() { return m_serviceType; }
    public void setServiceType(GeocodingServiceType serviceType) { m_serviceType = serviceType; }
    public String getDeployment() { return m_deployment; }
    public void setDeployment(String deployment) { m_deployment = deployment; }
    public String getGeocodeUrl() { return m_geocodeUrl; }
    public void setGeocodeUrl(String geocodeUrl) { m_geocodeUrl = geocodeUrl; }
    public String getApi() { return m_api; }
    public void setApi(String api) { m_api = api; }
    public List<Option> getOptions() { return m_options; }
    /**
     * Stores the caller's list reference, so later changes to that list show here.
     */
    public void setOptions(List<Option> options) { m_options = options; }
}
