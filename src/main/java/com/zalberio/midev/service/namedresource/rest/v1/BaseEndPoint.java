package com.zalberio.midev.service.namedresource.rest.v1;

import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;

/**
 * 
 * Base class for end points holding the service proxy and the rest security context.
 *
 */
public class BaseEndPoint {

    /**
     * service proxy
     */
    protected final INamedResourceServiceProxy m_serviceProxy;
    /**
     * rest security context
     */
    protected final RSSecurityContext m_restSecurityContext;

    /**
     * @param serviceProxy
     *            service proxy object
     * @param restSecurityContext
     *            rest security context object
     */
    public BaseEndPoint(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext) {
        // Both fields are final and set only here, so subclasses share one proxy and one security
        // context for their lifetime.
        this.m_serviceProxy = serviceProxy;
        this.m_restSecurityContext = restSecurityContext;
    }

}
