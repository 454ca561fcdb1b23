/*
 * Root JAX-RS resource under "/internal" that hands each sub-path to a newly constructed endpoint
 * object. The constructor creates one RSSecurityContext, registers it with SecurityContextHolder,
 * and passes that same instance to every endpoint, so credentials set by any handler go into one
 * shared context. The service proxy goes to every endpoint except AclResource, which receives the
 * ACL store instead; ExternalResources receives both.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.acl.IAclStore;
import com.zalberio.midev.service.namedresource.acl.NoAclStore;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * JAX-RS service endpoint entry point.
 */
@Path( "/internal" )
public class RESTNamedResourceService
{
    private final INamedResourceServiceProxy m_serviceProxy;
    private final RSSecurityContext   m_restSecurityContext;
    /**
     * Holds the ACL store passed in, or a NoAclStore when the one-argument constructor is used.
     */
    private final IAclStore m_aclStore;

    /**
     * Uses NoAclStore as the ACL store.
     */
    public RESTNamedResourceService(INamedResourceServiceProxy serviceProxy ) {
        this(serviceProxy, new NoAclStore());
    }

    public RESTNamedResourceService(INamedResourceServiceProxy serviceProxy, IAclStore aclStore) {
        m_serviceProxy = serviceProxy;
        // The service creates its own security context instead of taking one as a parameter, so
        // one context exists per service instance.
        m_restSecurityContext = new RSSecurityContext();
        m_aclStore = aclStore;

        // Register the security context with the holder
        SecurityContextHolder.getSecurityContexts().add(m_restSecurityContext);
    }

    @Path( "/resources" )
    @Produces("application/json")
    public Resources processResources()
    {
        return new Resources(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/symbols" )
    @Produces("application/json")
    public Symbols processSymbols() {
        return new Symbols(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/raw" )
    @Produces("application/json")
    public RawResource processRawResource() {
        return new RawResource(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/mws" )
    @Produces("application/json")
    public MapInfoWorkspaceResource processMapInfoWorkspace() {
        return new MapInfoWorkspaceResource(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/acl" )
    @Produces("application/json")
    public AclResource processAclResource()
    {
        return new AclResource(m_aclStore, m_restSecurityContext);
    }

    @Path( "/support/tables" )
    @Produces("application/json")
    public Tables processTables() {
        return new Tables(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/support/connections" )
    @Produces("application/json")
    public Connections processConnections() {
        return new Connections(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/support/resources" )
    @Produces("application/json")
    public ResourcesSupport processResourcesSupport() {
        return new ResourcesSupport(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/system" )
    @Produces("application/json")
    public System processSystem() {
        // This System is the class in this package, not java.lang.System, since it is constructed
        // with the proxy and the security context.
        return new System(m_serviceProxy, m_restSecurityContext);
    }

    @Path( "/proxy" )
    public ExternalResources processExternalResources() {
        return new ExternalResources(m_serviceProxy, m_aclStore, m_restSecurityContext);
    }
}
