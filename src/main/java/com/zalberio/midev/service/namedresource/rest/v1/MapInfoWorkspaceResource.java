/*
 * Imports MapInfo Workspace XML sent in a PUT body into the repository through the named resource
 * service proxy, and returns the import result as UTF-8 JSON. Each request first stores the
 * caller's Authorization header and JAX-RS security context in the shared RSSecurityContext, then
 * adds a leading '/' to the folder path if it lacks one, and then runs the import. The response
 * body is a StreamingOutput, so the result is serialised to JSON only when the container writes
 * the response.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.mws.ImportWorkspaceResult;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ImportWorkspaceResultWriter;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

/**
 * Resource endpoints for dealing with MapInfo Workspaces.
 */
public class MapInfoWorkspaceResource
{
    private final INamedResourceServiceProxy m_serviceProxy;
    /**
     * RESTNamedResourceService passes the same instance to every sub-resource it creates, so the
     * credentials set here go into a context those endpoints share.
     */
    private final RSSecurityContext m_restSecurityContext;
    /**
     * Adds the utf-8 charset parameter so clients decode the streamed JSON as UTF-8, the encoding
     * the generator below writes.
     */
    private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");
    /**
     * A single Jackson factory, reused by every request to create generators.
     */
    private static final JsonFactory JSON_FACTORY = new JsonFactory();

    public MapInfoWorkspaceResource(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext ) {
        m_serviceProxy = serviceProxy;
        m_restSecurityContext = restSecurityContext;
    }

    /**
     * Imports the contents of a MapInfo Workspace XML into the repository.
     *
     * @param workspaceXml MapInfo Workspace XML.
     * @param folderPath Full path where the resources will be placed in the repository.
     * @param connectionPath Repository connection file upon which the imported resources will be placed.
     * @param localPath Local path passed on to the import.
     *
     * @return the import result as JSON.
     */
    @PUT
    @Path("/{path:.*}")
    @Consumes("application/xml")
    public Response importMapInfoWorkspace(String workspaceXml,
                                           @PathParam("path") String folderPath,
                                           @QueryParam("connectionPath") File connectionPath,
                                           @QueryParam("localPath") String localPath,
                                           @HeaderParam("Authorization") String authorizationString,
                                           @Context SecurityContext securityContext,
                                           @Context HttpHeaders headers)
        throws ServiceException, UnsupportedEncodingException
    {
        // Sets the credential first, so it is in place before any service call made for this
        // request.
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        // For example, a path of "maps/world" becomes "/maps/world". An empty path, which the
        // {path:.*} pattern allows, becomes "/".
        final String path = RESTUtils.repositoryPath(folderPath);
        // Any ServiceException from the import propagates unchanged. The result is held in a final
        // local so the anonymous StreamingOutput below can read it.
        final ImportWorkspaceResult result = m_serviceProxy.importMapInfoWorkspace(workspaceXml, path , connectionPath, localPath);
        // The JSON is written after this method has returned, while the container writes the body.
        // Serialisation errors therefore happen outside this method.
        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput()
        {
            @Override
            public void write(OutputStream outputStream)
                throws IOException, WebApplicationException
            {
                // A generator created on an OutputStream writes UTF-8 by default, which matches
                // the media type declared above.
                JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(outputStream);
                ImportWorkspaceResultWriter importWorkspaceResultWriter = new ImportWorkspaceResultWriter(jsonGenerator);
                // Delegates the JSON layout of the import result to ImportWorkspaceResultWriter,
                // which is given the generator.
                importWorkspaceResultWriter.write(result);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }
}
