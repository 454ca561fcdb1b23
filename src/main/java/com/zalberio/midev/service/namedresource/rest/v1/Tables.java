/*
 * Validates a query sent as a JSON body and returns the validation result as JSON. The handler
 * reads the query text and optional bound parameters from the body and picks the proxy method by
 * whether bound parameters were present. It then serializes the returned bound parameters into a
 * JSON string and places it on a fresh ValidationInfo that carries the same error message, key,
 * arguments and complexity flag.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.json.BoundParameterUnmarshaller2;
import com.zalberio.midev.json.BoundParameterWriter;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.ValidationInfo;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class Tables extends BaseEndPoint
{
	private final static ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();

	public Tables(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext)
	{
		super(serviceProxy, restSecurityContext);
	}
	
	@POST
	@Path("/validateQuery")
	@Produces(MediaType.APPLICATION_JSON)
	public Response validateQuery(final byte[] body, final @QueryParam("isSimpleQuery") boolean isSimpleQuery,
			final @HeaderParam("Authorization") String authorizationString,
		    @Context final SecurityContext securityContext) throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		try
		{
			// An absent query field reads as an empty string through path and asText, so one
			// isEmpty check rejects both missing and empty queries with 400.
			JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree(body);
		    String query = rootNode.path("query").asText();
		    if (query == null || query.isEmpty())
		    {
		    	return Response.status(Response.Status.BAD_REQUEST).entity("'query' is not specified.").build();
		    }

		    ValidationInfo result = null;
		    // A null result means the body carried no bound parameters, which selects
		    // validateQueryString instead of the parameterised validateQuery.
		    String jsonBoundParameters = RESTUtils.extractBoundParameters(JACKSON_OBJECT_MAPPER, rootNode);
		    if (jsonBoundParameters != null)
		    {
		    	List<BoundParameter> parsedBoundParameters = BoundParameterUnmarshaller2.parse(jsonBoundParameters);
			    // The proxy call is given an ArrayList, so the parsed List is copied into one.
			    ArrayList<BoundParameter> boundParameters = new ArrayList<BoundParameter>(parsedBoundParameters);
			    result = m_serviceProxy.validateQuery(query, boundParameters, isSimpleQuery);
		    }
		    else
		    {
		    	result = m_serviceProxy.validateQueryString(query, isSimpleQuery);
		    }

			// The bound parameters are written as fields of one enclosing JSON object; the flush
			// is needed before toString because the generator buffers its output.
			StringWriter writer = new StringWriter();
			JsonFactory f = new JsonFactory();
			JsonGenerator gen = f.createGenerator(writer);
			gen.writeStartObject();
			new BoundParameterWriter(gen).writeBoundParameters(result.getBoundParameters());
			gen.writeEndObject();
			gen.flush();
			result = new ValidationInfo(result.getErrorMessage(), result.getErrorKey(), result.getErrorArgs(), result.isComplexQuery());
			result.setParameters(writer.toString());
		    
		    return Response.ok(result).build();
		}
		catch(IOException ex)
		{
			// Failures both in reading the body and in writing the parameters end up here as
			// WritingJSONException.
			throw new WritingJSONException(ex.getMessage());
		}
	}
}
