/*
 * Exposes symbol operations over JAX-RS: listing symbol folders, fetching the custom symbols under
 * a path, saving one symbol image and deleting one. Every handler first passes the Authorization
 * header and injected security context to the shared RSSecurityContext, then calls the service
 * proxy inherited from BaseEndPoint. The GET handlers fetch their result eagerly and stream it as
 * UTF-8 JSON afterwards, while PUT and DELETE return an empty 200 once the proxy call returns.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.service.SymbolInfo;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

public final class Symbols extends BaseEndPoint
{
	/**
	 * The explicit utf-8 charset parameter makes the Content-Type of the streamed responses name
	 * the encoding.
	 */
	private final static MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");
	/**
	 * NON_NULL inclusion omits null properties of each SymbolInfo instead of writing them as null.
	 */
	private final static ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.create().setSerializationInclusion(JsonInclude.Include.NON_NULL);
	
	public Symbols(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext)
	{
		super(serviceProxy, restSecurityContext);
	}

	/**
	 * On GET the literal "/folders" wins over the "/{path:.*}" template because JAX-RS ranks
	 * templates with more literal characters first, so a symbol path of exactly folders is never
	 * routed to customSymbols.
	 */
	@GET
	@Path("/folders")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listFolders( final @HeaderParam("Authorization") String authorizationString,
								@Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		final ArrayList<String> result = m_serviceProxy.listSymbolFolders();
		// The list is fetched before the response is built, so proxy failures surface as
		// ServiceException and only the JSON writing is deferred until the runtime writes the
		// body.
		Response.ResponseBuilder builder = Response.ok(new StreamingOutput()
		{
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException 
			{
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, result);
				outputStream.flush();
			}
		}, APPLICATION_JSON_TYPE_UTF8);
		return builder.build();
	}
	
	/**
	 * The .* regex lets path span several segments, e.g. GET /a/b/c binds path to a/b/c;
	 * returnImage is false when the query parameter is absent.
	 */
	@GET
	@Path("/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response customSymbols( final @PathParam("path") String path,
								final @QueryParam("returnImage") boolean returnImage,
								final @HeaderParam("Authorization") String authorizationString,
								@Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		final ArrayList<SymbolInfo> result = m_serviceProxy.getCustomSymbols(path, returnImage);
		Response.ResponseBuilder builder = Response.ok(new StreamingOutput()
		{
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException 
			{
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, result);
				outputStream.flush();
			}
		}, APPLICATION_JSON_TYPE_UTF8);
		return builder.build();
	}
	
	@PUT
	@Path("/{path:.*}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response saveSymbol(final byte[] body, @PathParam("path") final String path,
		final @HeaderParam("Authorization") String authorizationString,
	    @Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		try
		{
			// path yields a missing node rather than null for an absent image field, and asText on
			// it gives an empty string, so the isEmpty check catches both a missing and an empty
			// image.
			JsonNode rootNode = new ObjectMapper().readTree(body);
		    String imageString = rootNode.path("image").asText();
		    if (imageString == null || imageString.isEmpty())
		    {
		    	return Response.status(Response.Status.BAD_REQUEST).entity("'image' is not specified.").build();
		    }
		    
		    m_serviceProxy.saveCustomSymbol(path, imageString);
		}
		catch(IOException ex)
		{
			// A malformed body makes readTree throw IOException, which is reported as
			// WritingJSONException carrying the parser's message.
			throw new WritingJSONException(ex.getMessage());
		}
		
		Response.ResponseBuilder builder = Response.ok();
		return builder.build();
	}
	
	@DELETE
	@Path("/{path:.*}")
	public Response deleteSymbol(@PathParam("path") final String path,
			final @HeaderParam("Authorization") String authorizationString,
		    @Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		m_serviceProxy.deleteCustomSymbol(path);

		Response.ResponseBuilder builder = Response.ok();
		return builder.build();
	}
}
