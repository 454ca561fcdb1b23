/*
 * Carries a user name and password as one kind of authentication, tagged basicAuth in JSON through
 * its parent's subtype list.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * A user name and password sent to an external service.
 */
public class BasicAuth extends AbstractAuthentication {
    private String m_user;
    private String m_password;

    /**
     * Leaves both fields null until the setters run.
     */
    private BasicAuth() {
    }

    public BasicAuth(String user, String password) {
        m_user = user;
        m_password = password;
    }

    public String getUser() { return m_user; }
    public void setUser(String user) { m_user = user; }
    public String getPassword() { return m_password; }
    public void setPassword(String password) { m_password = password; }
}
