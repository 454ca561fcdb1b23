package com.zalberio.midev.analyst.resource;

/**
 * A user name and password sent to an external service.
 */
public class BasicAuth implements IAuthentication {
    private final String m_user;
    private final String m_password;

    public BasicAuth(String user, String password) {
        m_user = user;
        m_password = password;
    }

    public String getUser() { return m_user; }
    public String getPassword() { return m_password; }
}
