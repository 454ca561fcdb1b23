/*
 * Holds the analyst client's settings as a plain mutable bean: each field is read and written only
 * through its own getter and setter, with no checks or derived values, so whatever fills it and
 * whatever serializes it decide the content.
 */
package com.zalberio.midev.service.analyst.configuration;

import com.zalberio.midev.analyst.configuration.GoogleMapAuth;

/**
 * The settings of the analyst client, as GET /resources/analystConfig returns them.
 */
public class Configuration {
    private String m_url;
    private String m_locatorServiceUrl;
    private String m_apiKey;
    private String m_customHelpLink;
    /**
     * These two are primitives, unlike the other fields: until set they read as false and 0 rather
     * than null, so an absent setting cannot be told apart from an explicit one.
     */
    private boolean m_retainViewOnProjectSwitch;
    private int m_sessionTimeout;
    private String m_defaultBrand;
    private GoogleMapAuth m_googleMapAuth;

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public String getLocatorServiceUrl() { return m_locatorServiceUrl; }
    public void setLocatorServiceUrl(String locatorServiceUrl) { m_locatorServiceUrl = locatorServiceUrl; }
    public String getApiKey() { return m_apiKey; }
    public void setApiKey(String apiKey) { m_apiKey = apiKey; }
    public String getCustomHelpLink() { return m_customHelpLink; }
    public void setCustomHelpLink(String customHelpLink) { m_customHelpLink = customHelpLink; }
    public boolean isRetainViewOnProjectSwitch() { return m_retainViewOnProjectSwitch; }
    public void setRetainViewOnProjectSwitch(boolean retainView) { m_retainViewOnProjectSwitch = retainView; }
    public int getSessionTimeout() { return m_sessionTimeout; }
    public void setSessionTimeout(int sessionTimeout) { m_sessionTimeout = sessionTimeout; }
    public String getDefaultBrand() { return m_defaultBrand; }
    public void setDefaultBrand(String defaultBrand) { m_defaultBrand = defaultBrand; }
    public GoogleMapAuth getGoogleMapAuth() { return m_googleMapAuth; }
    /**
     * The object is stored as given, not copied, so later changes to it show through the getter.
     */
    public void setGoogleMapAuth(GoogleMapAuth googleMapAuth) { m_googleMapAuth = googleMapAuth; }
}
