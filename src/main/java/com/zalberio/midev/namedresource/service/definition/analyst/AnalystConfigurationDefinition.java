/*
 * Exposes an analyst Configuration as a named resource by wrapping it and forwarding each getter
 * and setter to it, so the wrapped object holds all the state. The field holds the caller's
 * object, so changes made through these setters are visible to anyone else holding that
 * Configuration. getConfiguration returns that same object.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalberio.midev.analyst.configuration.GoogleMapAuth;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.service.analyst.configuration.Configuration;

/**
 * The analyst configuration resource; its properties are those of the configuration it wraps.
 */
public class AnalystConfigurationDefinition implements IResourceDefinition {
    private final Configuration m_configuration;

    /**
     * Private, so outside code cannot call it directly. It builds a fresh Configuration, so the
     * wrapper never starts with a null target on this path.
     */
    private AnalystConfigurationDefinition() {
        this(new Configuration());
    }

    /**
     * Stores the given configuration as it is; if it is null, every forwarding accessor throws
     * NullPointerException.
     */
    public AnalystConfigurationDefinition(Configuration configuration) {
        m_configuration = configuration;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_ANALYST_CONFIGURATION;
    }

    public Configuration getConfiguration() { return m_configuration; }
    public String getUrl() { return m_configuration.getUrl(); }
    public void setUrl(String url) { m_configuration.setUrl(url); }
    public String getLocatorServiceUrl() { return m_configuration.getLocatorServiceUrl(); }
    public void setLocatorServiceUrl(String url) { m_configuration.setLocatorServiceUrl(url); }
    /**
     * Pins the JSON name to apiKey so that this getter pairs with setApiKey. Without it, the
     * property name would be derived from getAPIKey instead.
     */
    @JsonProperty("apiKey")
    public String getAPIKey() { return m_configuration.getApiKey(); }
    public void setApiKey(String apiKey) { m_configuration.setApiKey(apiKey); }
    public String getCustomHelpLink() { return m_configuration.getCustomHelpLink(); }
    public void setCustomHelpLink(String customHelpLink) { m_configuration.setCustomHelpLink(customHelpLink); }
    public boolean isRetainViewOnProjectSwitch() { return m_configuration.isRetainViewOnProjectSwitch(); }
    public void setRetainViewOnProjectSwitch(boolean retainView) { m_configuration.setRetainViewOnProjectSwitch(retainView); }
    public int getSessionTimeout() { return m_configuration.getSessionTimeout(); }
    public void setSessionTimeout(int sessionTimeout) { m_configuration.setSessionTimeout(sessionTimeout); }
    public String getDefaultBrand() { return m_configuration.getDefaultBrand(); }
    public void setDefaultBrand(String defaultBrand) { m_configuration.setDefaultBrand(defaultBrand); }
    public GoogleMapAuth getGoogleMapAuth() { return m_configuration.getGoogleMapAuth(); }
    public void setGoogleMapAuth(GoogleMapAuth googleMapAuth) { m_configuration.setGoogleMapAuth(googleMapAuth); }
}
