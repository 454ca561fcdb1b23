/*
 * Forwards HTTP requests to external resources through the static Proxy helpers, limited to
 * callers with the admin or sub-admin role. Each handler binds the caller's credentials, runs
 * validateAdminOrSubAdminRole against the ACL store, then passes the raw servlet request and
 * response to Proxy. Proxy writes the response itself, so the handlers return void.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.acl.IAclStore;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.RoleType;
import com.zalberio.midev.service.namedresource.rest.v1.proxy.Proxy;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.SecurityContext;

import org.apache.commons.fileupload.FileUploadException;

/**
 * REST endpoints that proxy requests to external resources for administrators.
 */
public class ExternalResources
  extends BaseEndPoint
{
  /**
   * Consulted on each request to decide whether the caller may use the proxy.
   */
  private final IAclStore m_aclStore;

  public ExternalResources( INamedResourceServiceProxy serviceProxy,
                            IAclStore aclStore,
                            RSSecurityContext restSecurityContext )
  {
    super( serviceProxy, restSecurityContext );

    m_aclStore = aclStore;
  }

  @GET
  @Path(value = "/resource")
  public void executeGet( @Context SecurityContext securityContext,
                          @Context HttpServletRequest httpServletRequest,
                          @Context HttpServletResponse httpServletResponse,
                          @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString )
    throws ServiceException, IOException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );
    // The role check follows credential binding and precedes proxying, so a denied caller fails
    // before Proxy sees the request.
    validateAdminOrSubAdminRole();

    Proxy.doGet( httpServletRequest, httpServletResponse );
  }

  @POST
  @Path(value = "/resource")
  public void executePost( @Context SecurityContext securityContext,
                           @Context HttpServletRequest httpServletRequest,
                           @Context HttpServletResponse httpServletResponse,
                           @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString )
    throws ServiceException, IOException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );
    validateAdminOrSubAdminRole();

    Proxy.doPost( httpServletRequest, httpServletResponse );
  }

  @POST
  @Path(value = "/resource")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public void executeUpload( @Context SecurityContext securityContext,
                             @Context HttpServletRequest httpServletRequest,
                             @Context HttpServletResponse httpServletResponse,
                             @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString )
    throws ServiceException, IOException, FileUploadException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );
    validateAdminOrSubAdminRole();

    Proxy.doUpload( httpServletRequest, httpServletResponse );
  }

  @GET
  @Path(value = "/corsEnabled")
  public void isCorsEnabled( @Context SecurityContext securityContext,
                             @Context HttpServletRequest httpServletRequest,
                             @Context HttpServletResponse httpServletResponse,
                             @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString )
    throws ServiceException, IOException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );
    validateAdminOrSubAdminRole();

    Proxy.isCorsEnabled( httpServletRequest, httpServletResponse );
  }

  /**
   * Throws NamedResourceRuntimeException with the message key "NamedResourceEx_AccessDenied"
   * unless the ACL store reports the ADMIN_OR_SUB_ADMIN role.
   */
  public void validateAdminOrSubAdminRole()
  {
    boolean hasAdminRole = m_aclStore.hasRole(RoleType.ADMIN_OR_SUB_ADMIN);
    if (!hasAdminRole) {
      throw new NamedResourceRuntimeException("NamedResourceEx_AccessDenied");
    }
  }

}
