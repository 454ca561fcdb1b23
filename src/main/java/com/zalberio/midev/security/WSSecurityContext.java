package com.zalberio.midev.security;

import javax.xml.ws.WebServiceContext;

/**
 * The SOAP front end's context: the user of the web service call being served.
 */
public class WSSecurityContext implements ISecurityContext
{
    private final WebServiceContext m_context;

    public WSSecurityContext(WebServiceContext context)
    {
        m_context = context;
    }

    @Override
    public String getUsername()
    {
        try
        {
            return m_context == null || m_context.getUserPrincipal() == null ? null : m_context.getUserPrincipal().getName();
        }
        catch (IllegalStateException ex)
        {
            // no web service call is being served on this thread
            return null;
        }
    }
}
