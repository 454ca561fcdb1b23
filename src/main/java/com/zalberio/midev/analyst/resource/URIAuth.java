/*
 * Holds the four strings of a URIAuth element as IAuthentication.read passes them, unchanged and
 * unchecked; any string whose attribute is absent is null.
 */
package com.zalberio.midev.analyst.resource;

/**
 * Credentials sent as query parameters of the service URL.
 */
public class URIAuth implements IAuthentication {
    private final String m_user;
    private final String m_userQueryParam;
    private final String m_password;
    private final String m_passwordQueryParam;

    /**
     * The fields are final, so the credentials never change after IAuthentication.read builds the
     * object.
     */
    public URIAuth(String user, String userQueryParam, String password, String passwordQueryParam) {
        m_user = user;
        m_userQueryParam = userQueryParam;
        m_password = password;
        m_passwordQueryParam = passwordQueryParam;
    }

    public String getUser() { return m_user; }
    public String getUserQueryParam() { return m_userQueryParam; }
    public String getPassword() { return m_password; }
    public String getPasswordQueryParam() { return m_passwordQueryParam; }
}
