package com.zalberio.midev.analyst.resource;

/**
 * An OAuth2 client key and secret of an external service.
 */
public class OAuth2 implements IAuthentication {
    private final String m_apiKey;
    private final String m_secret;

    public OAuth2(String apiKey, String secret) {
        m_apiKey = apiKey;
        m_secret = secret;
    }

    public String getApiKey() { return m_apiKey; }
    public String getSecret() { return m_secret; }
}
