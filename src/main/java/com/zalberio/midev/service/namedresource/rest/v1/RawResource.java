/*
 * Reads and writes named resources as resource XML carried inside JSON. A GET first describes the
 * path: for a non-folder it returns the XML under "xml", and for a folder it returns the child
 * names under "children". A PUT takes {"xml": ...}, parses the XML into a DOM element, and then
 * updates the resource or adds it, depending on the update flag and on whether the path already
 * exists in the repository. Both handlers set the caller's credential in the shared security
 * context before calling the proxy, and both add a leading '/' to the path. Two failures become
 * JSON error responses: a folder reached by a read gives 404, and an existing path on add gives
 * 409.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.json.JSONUtilities;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.namedresource.DescriptionDetailType;
import com.zalberio.midev.service.namedresource.DescriptionRequest;
import com.zalberio.midev.service.namedresource.DescriptionResponse;
import com.zalberio.midev.service.namedresource.FolderDetails;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.Resource;
import com.zalberio.midev.service.namedresource.v1.UpdateNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.UpdateNamedResourceResponse;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;
import com.zalberio.midev.util.MapInfoRuntimeException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DefaultValue;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/***
 * Resource endpoints for dealing with Named Resources (layers, layertables etc) in
 * Named Resource XML format.
 *
 */
public class RawResource extends BaseEndPoint
{
    /**
     * One shared mapper from ObjectMapperFactory, used both to parse PUT bodies and to write every
     * JSON response in this class.
     */
    private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();
    private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");

    public RawResource(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext) {
        super(serviceProxy, restSecurityContext);
    }

    /***
     * Returns a NamedResource as NamedResource XML, wrapped up in a JSON object:
     *
     *  { "xml" : ..}
     *
     * For a folder the names of its children are returned instead:
     *
     *  { "children" : [..]}
     *
     * @param path repository path of the resource.
     * @return the Named Resource
     * @throws Exception
     */
    @GET
    @Path("/{path:.*}")
    @Produces("application/json")
    public Response readNamedResource(@PathParam("path") String path,
                                      @HeaderParam("Authorization") String authorizationString,
                                      @Context SecurityContext securityContext) throws Exception {

        // Must run before the describe call below, so that call has the caller's credential.
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        path = RESTUtils.repositoryPath(path);

        // find out first if we're dealing with a folder
        DescriptionResponse description = m_serviceProxy.describe(new DescriptionRequest(path,
                                                                                         null,
                                                                                         DescriptionDetailType.SUMMARY ,
                                                                                         false,
                                                                                         false,
                                                                                         false));

        // Set in both branches below. The early return for a folder skips it.
        Response.ResponseBuilder builder = null;

        // this is an resource, return it
        if (description.getType() != NamedResourceType.FOLDER) {
            // A non-folder path is read in full through the proxy.
            ReadNamedResourceRequest request = new ReadNamedResourceRequest();
            request.setPath(path);
            ReadNamedResourceResponse response = null;
            try {
                response = m_serviceProxy.readNamedResource(request);
            } catch (ServiceException sx) {
                // The read can reject the node type even when the summary said the path is not a
                // folder. When the cause carries the code NamedResourceEx_InvalidNodeType, the
                // path is answered as a folder with a 404 message. Any other ServiceException is
                // rethrown unchanged.
                if (sx.getCause() instanceof MapInfoRuntimeException && "NamedResourceEx_InvalidNodeType".equals(((MapInfoRuntimeException) sx.getCause()).getCode())) {
                    return resourceIsAFolder(path);
                }
                throw sx;
            }
            // The XML string is produced here, before the response is built, so a conversion error
            // is thrown from this method rather than during streaming.
            final String xml = NamedResourceServiceUtilities.xmlToString(response.getResource().getAny(), false);
            // Produces {"xml":"<...>"}. The XML is a JSON string value that Jackson escapes.
            builder = Response.ok(new StreamingOutput() {
                public void write(OutputStream outputStream) throws IOException, WebApplicationException {
                    JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("xml", xml));
                }
            }, APPLICATION_JSON_TYPE_UTF8);
        // this is a folder, return the folder contents instead (getChildren)
        } else {
            // A second describe, using the one-argument request, supplies the folder contents. The
            // cast requires its details to be FolderDetails, and any other type throws
            // ClassCastException.
            description = m_serviceProxy.describe(new DescriptionRequest(path));
            List<DescriptionResponse> children = ((FolderDetails) description.getDetails()).getContent();
            // Collects only each child's name, not its full path.
            final List<String> childPaths = new ArrayList<String>(children.size());
            for (DescriptionResponse child : children) {
                childPaths.add(child.getName());
            }
            // For example, a folder holding children a and b gives {"children":["a","b"]}.
            builder = Response.ok(new StreamingOutput() {
                public void write(OutputStream outputStream) throws IOException, WebApplicationException {
                    JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("children", childPaths));
                }
            }, APPLICATION_JSON_TYPE_UTF8);
        }
        return builder.build();
    }

    /***
     * Adds or updates a resource from Named Resource XML passed as JSON under the "xml" property.
     *
     * @param body JSON object holding the resource XML.
     * @param update If true and the resource exists, the resource will be updated.
     * @return True if the operation succeeded.
     *
     * @throws Exception
     */
    @PUT
    @Path("/{path:.*}")
    @Produces("application/json")
    public Response addNamedResource(byte[] body,
                                     @PathParam("path") String path,
                                     @QueryParam("update") @DefaultValue("false") boolean update,
                                     @HeaderParam("Authorization") String authorizationString,
                                     @Context SecurityContext securityContext) throws Exception {
        // The response body is this proxy status. It stays false only if the proxy reports false,
        // because every failure throws.
        boolean addResponse = false;
        try {
            // Runs inside the try, so failures here also pass through the catch below.
            m_restSecurityContext.setCredential(authorizationString, securityContext);
            path = RESTUtils.repositoryPath(path);
            // Malformed JSON throws from here and reaches the catch below.
            JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree(body);
            JsonNode resourceXmlNode = rootNode.get("xml");
            // A missing "xml" key gives 400. An explicit JSON null passes this check, and asText
            // then returns the text "null".
            if (resourceXmlNode == null) {
                throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("Request property missing: xml").build());
            }
            String resourceXml = resourceXmlNode.asText();

            boolean pathExists = false;
            // The session is opened only for the existence check, and try-with-resources closes it
            // before the add or update runs.
            try (Session session = Repository.login()) {
                pathExists = session.pathExists(path);
            }
            // An update happens only when both conditions hold. With update=false an existing path
            // is still sent to add, and with update=true a missing path is added.
            if (update && pathExists) {
                UpdateNamedResourceRequest request = new UpdateNamedResourceRequest();
                request.setPath(path);
                request.setResource(getResource(resourceXml));
                UpdateNamedResourceResponse response = m_serviceProxy.updateNamedResource(request);
                addResponse = response.isStatus();
            } else {
                AddNamedResourceRequest request = new AddNamedResourceRequest();
                request.setPath(path);
                request.setResource(getResource(resourceXml));
                AddNamedResourceResponse response = m_serviceProxy.addNamedResource(request);
                addResponse = response.isStatus();
            }
        } catch (Exception sx) {
            // Only an exception whose cause is a NamedResourceRuntimeException with a message
            // starting "NamedResourceEx_InvalidPathExists" becomes 409, carrying the outer
            // exception's message. All other exceptions are rethrown unchanged, including the 400
            // WebApplicationException above.
            if (sx.getCause() instanceof NamedResourceRuntimeException) {
                if (sx.getCause().getMessage().startsWith("NamedResourceEx_InvalidPathExists")) {
                    return JSONUtilities.createJsonResponse(Response.Status.CONFLICT, sx.getMessage());
                }
            }
            throw sx;
        }
        // Returns the boolean status from whichever proxy call ran.
        return Response.ok(addResponse).build();
    }

    /**
     * Parses the XML string into its document root element and stores that element as the
     * Resource's any-content. This is the form both the add request and the update request carry.
     */
    private Resource getResource(String resourceXml) throws IOException, SAXException, ParserConfigurationException {
        Element element = NamedResourceServiceUtilities.getXmlDocElement(resourceXml);
        Resource resource = new Resource();
        resource.setAny(element);
        return resource;
    }

    /**
     * Builds an immutable single-entry map, which Jackson serialises as a one-property JSON
     * object.
     */
    private Map<String, Object> wrapResult(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    /**
     * For example, the path "/maps" gives a 404 with the body {"message":"/maps is a folder"}.
     */
    private Response resourceIsAFolder(String path) throws ServiceException, JsonProcessingException {

        String outputJson = JACKSON_OBJECT_MAPPER.writeValueAsString(wrapResult("message", path + " is a folder"));

        return Response.status(Response.Status.NOT_FOUND).type(MediaType.APPLICATION_JSON_TYPE).entity(outputJson).build();
    }

}
