/*
 * Accepts a JSON array of repository paths in a POST body and returns a JSON array holding one
 * unique name per element, in input order, each produced by the named resource service proxy. The
 * caller's credential is stored in the shared security context first. The body is then parsed with
 * the shared Jackson mapper, and each element gets a leading '/' before it is passed to the proxy.
 * The finished list is streamed back as UTF-8 JSON. A root that is null or not an array gives an
 * empty array, and an IOException while parsing is turned into a WritingJSONException.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

public final class ResourcesSupport extends BaseEndPoint
{
    /**
     * Shared mapper, used both to parse the request array and to write the result list.
     */
    private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();
    private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");

    public ResourcesSupport(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext) {
        super(serviceProxy, restSecurityContext);
    }

    /**
     * Creates a unique name for each passed resource path.
     *
     * @param body The resource names passed in JSON array format (absolute paths).
     * @return An array representing the created unique names.
     */
    @POST
    @Path("/createUniqueNames")
    @Produces("application/json")
    public Response createUniqueName(final byte[] body,
                                     @HeaderParam("Authorization") String authorizationString,
                                     @Context SecurityContext securityContext) throws ServiceException
    {
        // Sets the credential before any proxy call in the loop below.
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        try
        {
            JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree(body);

            final List<String> results = new ArrayList<>();
            // For example, a body of {"a":1} skips the loop and returns [].
            if ((rootNode != null) && (rootNode.isArray()))
            {
                for (JsonNode jsonNode : rootNode)
                {
                    // A numeric element such as 5 becomes the text "5". For example, "maps/a" is
                    // sent to the proxy as "/maps/a".
                    final String absolutePath = jsonNode.asText();
                    // Makes one proxy call per element, and every call finishes before any output
                    // is written.
                    final String uniqueName = m_serviceProxy.createUniqueName(RESTUtils.repositoryPath(absolutePath));
                    results.add(uniqueName);
                }
            }

            // The results are fully computed before streaming starts, so the body writer only
            // serialises the list.
            final Response.ResponseBuilder builder = Response.ok(new StreamingOutput()
            {
                @Override
                public void write(OutputStream outputStream)
                    throws IOException, WebApplicationException
                {
                    JACKSON_OBJECT_MAPPER.writeValue(outputStream, results);
                }
            }, APPLICATION_JSON_TYPE_UTF8);

            return builder.build();
        }
        catch (IOException iox)
        {
            // Only covers IOException thrown before this method returns. A write failure during
            // streaming happens after the return and is not caught here.
            throw new WritingJSONException(iox.getMessage());
        }
    }
}
