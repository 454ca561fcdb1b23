/*
 * Answers the SOAP service's questions about the caller from the Jetty request that the current
 * thread is serving. Each call looks the request up afresh through Jetty's thread-bound
 * connection, so nothing is stored between requests. Only the principal and role checks are
 * backed; the message context and endpoint references are refused.
 */
package com.zalberio.midev.namedresource.server;

import java.security.Principal;

import javax.xml.ws.EndpointReference;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.eclipse.jetty.server.HttpConnection;
import org.eclipse.jetty.server.Request;
import org.w3c.dom.Element;

/**
 * The web service context of the SOAP service: who makes the HTTP request that the current thread
 * serves, as the server's login saw it.
 */
final class JettyWebServiceContext implements WebServiceContext
{
    /**
     * A thread that is not serving an HTTP request has no current connection, which is why every
     * caller here must accept a null request.
     */
    private static Request current()
    {
        HttpConnection connection = HttpConnection.getCurrentConnection();
        return connection == null ? null : connection.getHttpChannel().getRequest();
    }

    @Override
    public Principal getUserPrincipal()
    {
        // With no request being served there is no user, so the answer is null rather than an
        // exception.
        Request request = current();
        return request == null ? null : request.getUserPrincipal();
    }

    @Override
    public boolean isUserInRole(String role)
    {
        Request request = current();
        // With no request, the answer is false for every role.
        return request != null && request.isUserInRole(role);
    }

    @Override
    public MessageContext getMessageContext()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public EndpointReference getEndpointReference(Element... referenceParameters)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends EndpointReference> T getEndpointReference(Class<T> type, Element... referenceParameters)
    {
        throw new UnsupportedOperationException();
    }
}
