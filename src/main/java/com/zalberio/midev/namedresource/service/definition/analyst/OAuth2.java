/*
 * Holds an OAuth2 key and secret as two mutable strings, both given to the public constructor.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * An OAuth2 client key and secret of an external service.
 */
public class OAuth2 extends AbstractAuthentication {
    private String m_apiKey;
    private String m_secret;

    /**
     * Reachable only by reflection; other code must pass both values to the public constructor.
     */
    private OAuth2() {
    }

    public OAuth2(String apiKey, String secret) {
        m_apiKey = apiKey;
        m_secret = secret;
    }

    public String getApiKey() { return m_apiKey; }
    public void setApiKey(String apiKey) { m_apiKey = apiKey; }
    public String getSecret() { return m_secret; }
    public void setSecret(String secret) { m_secret = secret; }
}
