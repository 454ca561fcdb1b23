/*
 * Lets a JAX-RS runtime read JSON request bodies into resource definitions, using the one static
 * mapper from JSONResourceDefinitionModule that every reader instance shares. isReadable claims
 * any IResourceDefinition type. readFrom always parses through the interface so the type-based
 * dispatch runs, then checks the result against the type the resource method asked for.
 */
package com.zalberio.midev.service.namedresource.rest.v1.definitions;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * A JSON MessageBodyReader for ResourceDefinitions that handles a variety of
 * cases
 */
@Consumes({MediaType.APPLICATION_JSON})
@Provider
public class JSONResourceDefinitionReader implements MessageBodyReader<IResourceDefinition> {

	private final ObjectMapper m_objectMapper = JSONResourceDefinitionModule.getMapper();
	private static final Logger LOGGER = LoggerFactory.getLogger(JSONResourceDefinitionReader.class);

	// Accepts every class assignable to IResourceDefinition whatever the media type argument; only
	// the @Consumes annotation limits this to JSON.
	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		return (IResourceDefinition.class.isAssignableFrom(type));
	}

	@Override
	public IResourceDefinition readFrom(Class<IResourceDefinition> type, Type genericType, Annotation[] annotations,
			MediaType mediaType, MultivaluedMap<String, String> httpHeaders, InputStream entityStream)
					throws WebApplicationException {

		IResourceDefinition definition;
		try {
			// Reading as the interface, not the requested class, sends the body through
			// ResourceDefinitionDeserializer even when a concrete subtype was asked for.
			definition = m_objectMapper.readValue(entityStream, IResourceDefinition.class);
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			// The full exception is logged first. The client then gets a 400 whose text carries
			// the deepest cause's message when there is one, otherwise the top exception's
			// message.
			final Throwable root = ExceptionUtils.getRootCause(ex);
			final String message = root == null ? ex.getMessage() : root.getMessage();
			throw new WebApplicationException(ex,
					Response.status(Response.Status.BAD_REQUEST).entity("Invalid resource definition: " + message)
							.build());
		}

		// Null comes from an unrecognized type or subtype, or from a literal JSON null body. A
		// definition of another type than the one asked for is refused the same way.
		if (definition == null || !type.isInstance(definition)) {
			throw new WebApplicationException(
					Response.status(Response.Status.BAD_REQUEST).entity("Invalid resource definition").build());
		}

		return definition;

	}

}
