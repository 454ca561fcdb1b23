package com.zalberio.midev.security;

import javax.ws.rs.core.SecurityContext;

/**
 * The REST front end's context: each resource method hands it the request's security context
 * before it does anything else, and it answers for the thread serving that request.
 */
public class RSSecurityContext implements ISecurityContext
{
    private final ThreadLocal<SecurityContext> m_current = new ThreadLocal<>();

    /**
     * @param authorization the request's Authorization header; the login service has already checked it
     * @param securityContext the request's security context
     */
    public void setCredential(String authorization, SecurityContext securityContext)
    {
        m_current.set(securityContext);
    }

    /**
     * The security context of the request this thread serves, or null.
     */
    public SecurityContext getSecurityContext()
    {
        return m_current.get();
    }

    /**
     * Forgets the request this thread served.
     */
    public void clear()
    {
        m_current.remove();
    }

    @Override
    public String getUsername()
    {
        SecurityContext context = m_current.get();
        return context == null || context.getUserPrincipal() == null ? null : context.getUserPrincipal().getName();
    }
}
