/*
 * Serves the server's implementation version as a one-entry JSON object under GET /version, after
 * registering the caller's credentials with the shared RSSecurityContext. The version string is
 * looked up eagerly, and the map is serialized only when the runtime writes the streamed body.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;
import com.zalberio.midev.util.VersionInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

/**
 * Inside this package the simple name System refers to this class, not java.lang.System, so any
 * use of the JDK class here needs its fully qualified name.
 */
public class System extends BaseEndPoint
{
	private final static ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();
	private final static MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");
	
	public System(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext)
	{
		super(serviceProxy, restSecurityContext);
	}
	
	/**
	 * Returns the version information of the server.
	 * 
	 * @param authorizationString
	 * 				The value of the {@code Authorization} header.
	 * @param securityContext
	 * 				The injected security context.
	 * @return
	 * 				A JSON object that contains a String {@code ServerVersion}.
	 * @throws ServiceException
	 */
	@GET
	@Path("/version")
	@Produces(MediaType.APPLICATION_JSON)
	public Response version(final @HeaderParam("Authorization") String authorizationString,
		    @Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		// Computed before the response is built, so the streaming callback only has to serialize
		// an existing value.
		final String serverVersion = VersionInfo.getImplementationVersion(getClass());
		Response.ResponseBuilder builder = Response.ok(new StreamingOutput()
		{
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException
			{
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("ServerVersion", serverVersion));
			}
			
		}, APPLICATION_JSON_TYPE_UTF8);
		return builder.build();
	}
	
	/**
	 * Builds an immutable single-entry map, e.g. ("ServerVersion", "1.2") is written by Jackson as
	 * {"ServerVersion":"1.2"}.
	 */
	private Map<String, Object> wrapResult(final String identity, final Object value)
	{
		return Collections.<String, Object>singletonMap(identity, value);
	}

}
