/*
 * Holds a user name and an optional password, each paired with the name of the query parameter
 * that carries it.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * Credentials sent as query parameters of the service URL: the user always, the password optionally.
 */
public class URIAuth extends AbstractAuthentication {
    private String m_user;
    private String m_userQueryParam;
    private String m_password;
    private String m_passwordQueryParam;

    /**
     * Reachable only by reflection; it leaves all four fields null.
     */
    private URIAuth() {
    }

    /**
     * Only the user pair is set here. The password and its parameter name stay null until both
     * setters are called, and nothing checks that they are set together.
     */
    public URIAuth(String user, String userQueryParam) {
        m_user = user;
        m_userQueryParam = userQueryParam;
    }

    public String getUser() { return m_user; }
    public void setUser(String user) { m_user = user; }
    public String getUserQueryParam() { return m_userQueryParam; }
    public void setUserQueryParam(String userQueryParam) { m_userQueryParam = userQueryParam; }
    public String getPassword() { return m_password; }
    public void setPassword(String password) { m_password = password; }
    public String getPasswordQueryParam() { return m_passwordQueryParam; }
    public void setPasswordQueryParam(String passwordQueryParam) { m_passwordQueryParam = passwordQueryParam; }
}
