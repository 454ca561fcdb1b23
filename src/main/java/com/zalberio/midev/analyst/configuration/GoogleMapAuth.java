package com.zalberio.midev.analyst.configuration;

/**
 * The credentials the analyst client uses for Google maps: an API key or a client id.
 */
public class GoogleMapAuth {

    private String m_apiKey;
    private String m_clientId;

    public String getApiKey() { return m_apiKey; }
    public void setApiKey(String apiKey) { m_apiKey = apiKey; }
    public String getClientId() { return m_clientId; }
    public void setClientId(String clientId) { m_clientId = clientId; }
}
