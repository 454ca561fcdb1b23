package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.feature.service.TableType;
import com.zalberio.midev.json.JSONUtilities;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.DeleteNamedResourceResult;
import com.zalberio.midev.namedresource.service.FeatureTypeResponse;
import com.zalberio.midev.namedresource.service.MoveNamedResourceRequest;
import com.zalberio.midev.namedresource.service.MoveNamedResourceResult;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.SearchRequest;
import com.zalberio.midev.namedresource.service.SearchResponse;
import com.zalberio.midev.namedresource.service.ValidationInfo;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.MISQLTableDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSNamespaceDefinition;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.analyst.configuration.Configuration;
import com.zalberio.midev.service.namedresource.DescriptionDetailType;
import com.zalberio.midev.service.namedresource.DescriptionRequest;
import com.zalberio.midev.service.namedresource.DescriptionResponse;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.ProxyResultWrapper;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DeleteNamedResourceResultWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DescriptionResponseWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.DescriptionResponseWriterFactory;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ProxyResultWrapperType;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ProxyResultWrapperWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ProxyResultWrapperWriterFactory;
import com.zalberio.midev.service.namedresource.v1.DeleteNamedResourceRequest;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The resources end-point
 * Describe, create, delete, etc... named resources
 */
public final class Resources
extends BaseEndPoint
{
	/**
	 * Every streamed JSON response declares a UTF-8 charset explicitly, not just application/json.
	 */
	private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType( "application", "json", "utf-8" );
	/**
	 * One JsonFactory is shared by all requests; each response makes its own generator from it.
	 */
	private static final JsonFactory JSON_FACTORY = new JsonFactory();	
	/**
	 * One mapper is shared by all endpoints that serialize plain objects: configuration, the
	 * wrapped boolean, folder lists and table lists.
	 */
	private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();

	//-----------------------------------------------------------------------------------------------
	public Resources(INamedResourceServiceProxy serviceProxy, RSSecurityContext restSecurityContext)
	{
		super(serviceProxy, restSecurityContext);
	}
	
	/**
	 * Method handling HTTP GET requests. The returnReferences, returnReferencedIn, detailType, type, and descendants parameter
	 * allows the client to specify additional fields that should be returned from the describe.
	 *
	 * <br>
	 *     URL: GET /rest/datastores/mapDataSource/resources/path/to/resource?returnReferences&detailType=extended&type=Grid
	 * @param path The path to the resource.
	 * @param returnReferences Return references of the resource.
	 * @param returnReferencedIn Return the resources the specifed resource is referenced by.
	 * @param detailType Returns fields with a level of detail.
	 * @param typeParam Allows the client to filter a subset of Named Resource types. This is a comma separated list of the values
	 *                  from the <code>NamedResourceType</code> enumeration.
	 * @param includeDescendants Include both the folder and resources in the description.
	 * @return The response object containing the JSON describing the resource.
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@GET
	@Path("/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response describe(@PathParam("path") String path,
							 @QueryParam("returnReferences") boolean returnReferences,
							 @QueryParam("returnReferencedIn") boolean returnReferencedIn,
							 @QueryParam("detailType") DescriptionDetailType detailType,
							 @QueryParam("type") String typeParam,
							 @QueryParam("descendants") boolean includeDescendants,
							 @HeaderParam("Authorization") String authorizationString,
							 @Context SecurityContext securityContext)
			throws ServiceException
	{

		// The credential is set on the shared security context before any call on m_serviceProxy
		// in this method. Every endpoint here keeps that order.
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// A type token that is not valid aborts the request with 400 before the proxy is called.
		final List<NamedResourceType> typeFilter = processFilterParams(typeParam);
		path = RESTUtils.repositoryPath(path);
		final DescriptionRequest request = new DescriptionRequest(path, typeFilter, detailType, includeDescendants, returnReferences, returnReferencedIn);
		final DescriptionResponse result = m_serviceProxy.describe(request);

		// The proxy call above runs before this builder, so a ServiceException from it leaves the
		// method before any body exists. write is called by the runtime only after the method has
		// returned, so serialization errors arise after the 200 status was chosen.
		final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				DescriptionResponseWriter descriptionResponseWriter = DescriptionResponseWriterFactory.createWriter(outputStream);
				descriptionResponseWriter.writeAsResponseObject(result);
			}
		}, APPLICATION_JSON_TYPE_UTF8);


		return builder.build();
	}

	@GET
	@Path("/analystConfig")
	@Produces(MediaType.APPLICATION_JSON)
	public Response describeAnalystConfig(@HeaderParam("Authorization") String authorizationString,
										  @Context SecurityContext securityContext) throws ServiceException {

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// Only the configuration part of the proxy result is serialized.
		final Configuration configuration = m_serviceProxy.describeAnalystConfig().getConfiguration();

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {

			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, configuration);
				// Flushes so that the mapper's output is pushed to the stream before write
				// returns.
				outputStream.flush();
			}
		}, APPLICATION_JSON_TYPE_UTF8);

		return builder.build();

	}

	@GET
	@Path("/permissions/write/folders/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response hasWritePermission(@PathParam("path") String resourcePath,
									   @HeaderParam("Authorization") String authorizationString,
									   @Context SecurityContext securityContext) throws ServiceException {

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// The path pattern .* also matches an empty path, so emptiness is checked explicitly here
		// and in the other single-path endpoints that test it.
		if (StringUtils.isEmpty(resourcePath)) {
			return JSONUtilities.createJsonResponse(Response.Status.BAD_REQUEST, "Resource path is not specified.");
		}

		resourcePath = RESTUtils.repositoryPath(resourcePath);
		final boolean hasWritePermission = m_serviceProxy.hasWritePermission(resourcePath);

		// The boolean is sent as a one-key object, {"hasWritePermission": true} or false.
		final ResponseBuilder builder = Response.ok(new StreamingOutput() {

			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				JACKSON_OBJECT_MAPPER.writeValue(outputStream,
						wrapResult("hasWritePermission", hasWritePermission));
			}
		}, APPLICATION_JSON_TYPE_UTF8);

		return builder.build();
	}

	@GET
	@Path("/subAdmin/folders/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSubAdminFolders(@PathParam("path") String resourcePath,
									   @HeaderParam("Authorization") String authorizationString,
									   @Context SecurityContext securityContext) throws ServiceException {

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		resourcePath = RESTUtils.repositoryPath(resourcePath);
		// Only folder names under the requested path are fetched here. Other resource types are
		// not included.
		final ArrayList<String> folders = m_serviceProxy.getResourceNames(resourcePath, NamedResourceType.FOLDER);
		ArrayList<String> foldersList = new ArrayList<>(folders.size());
		for (String folder: folders) {
			// Every folder name ends in "/" before filtering and prefix removal. "a/b" becomes
			// "a/b/", and "a/b/" stays as it is.
			foldersList.add(StringUtils.appendIfMissing(folder, "/"));
		}
		// Filtering sees names that already have their trailing "/".
		final ArrayList<String> filteredResources = m_serviceProxy.filterResources(foldersList);
		final ArrayList<String> response = new ArrayList<>(filteredResources.size());
		for (String folder: filteredResources) {
			// Entries are made relative to the requested folder, except at the root "/", where
			// they are kept whole. For example, with resourcePath "/a/", the entry "/a/b/" becomes
			// "b/". With "/a", it becomes "/b/". An entry that does not start with resourcePath is
			// left unchanged by removeStart.
			if (!resourcePath.equals("/"))
				folder = StringUtils.removeStart(folder, resourcePath);
			response.add(folder);
		}

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {

			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, response);
			}
		}, APPLICATION_JSON_TYPE_UTF8);

		return builder.build();
	}

	private Map<String, Object> wrapResult(String key, Object value) {
		// Returns an immutable one-entry map, which serializes as a JSON object with a single key.
		return Collections.singletonMap(key, value);
	}

	/**
	 * Describe multiple named resources in a single call.
	 * The list of paths to describe should be the input entity.
	 * The returnReferences, returnReferencedIn, detailType, type, and descendants parameter
	 * allows the client to specify additional fields that should be returned from the describe for the specified resources.
	 *
	 * <br>URL: POST /rest/datastores/mapDataSource/resources/describe?returnReferences&detailType=extended&type=Grid
	 * <br><code>["path/to/resource1", "path/to/resource2", ...]</code>
	 * @param paths The paths to the resources.
	 * @param returnReferences Return references of the resources.
	 * @param returnReferencedIn Return the resources the specifed resources are referenced by.
	 * @param detailType Returns fields with a level of detail.
	 * @param typeParam Allows the client to filter a subset of Named Resource types. This is a comma separated list of the values
	 *                  from the <code>NamedResourceType</code> enumeration.
	 * @param includeDescendants Include both the folder and resources in the description.
	 */
	@POST
	@Path("/describe")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response describeMultiple(List<String> paths,
							 @QueryParam("returnReferences") boolean returnReferences,
							 @QueryParam("returnReferencedIn") boolean returnReferencedIn,
							 @QueryParam("detailType") DescriptionDetailType detailType,
							 @QueryParam("type") String typeParam,
							 @QueryParam("descendants") boolean includeDescendants,
							 @HeaderParam("Authorization") String authorizationString,
							 @Context SecurityContext securityContext)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		final List<NamedResourceType> typeFilter = processFilterParams(typeParam);

		final ArrayList<DescriptionRequest> requests = new ArrayList<DescriptionRequest>();
		// Every path in the body gets the same filter and flags. Unlike the path parameter in
		// describe, these entries are not passed through RESTUtils.repositoryPath.
		for (String path: paths)
			requests.add(new DescriptionRequest(path, typeFilter, detailType, includeDescendants, returnReferences, returnReferencedIn));

		// All requests go in one proxy call. Each result comes back wrapped, so the writer can
		// report a status per path.
		final List<ProxyResultWrapper<DescriptionResponse>> results = m_serviceProxy.describe(requests);

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				ProxyResultWrapperWriter descriptionResponseProxyResultWrapperWriter = ProxyResultWrapperWriterFactory.createWriter(ProxyResultWrapperType.DESCRIBE, outputStream);
				descriptionResponseProxyResultWrapperWriter.write(results);
			}
		}, APPLICATION_JSON_TYPE_UTF8);


		// send the JSON array (with status) of described named resources
		return builder.build();
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Method handling HTTP DELETE requests. The force parameter allows the referenced resource to
	 * be deleted as well.
	 *
	 * <br>URL: DELETE http://&lt;host&gt;/rest/datastores/mapDataSource/resources/path/to/resource?force
	 * @param path The path to the resource
	 * @param forceDelete Force deleting this resource
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@DELETE
	@Path("/{path:.*}")
 	@Produces(MediaType.APPLICATION_JSON)
	public Response delete(@PathParam("path") String path,
						   @QueryParam("force") boolean forceDelete,
						   @HeaderParam("Authorization") String authorizationString,
						   @Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		path = RESTUtils.repositoryPath(path);
		final DeleteNamedResourceRequest request = new DeleteNamedResourceRequest();
		request.setPath(path);
		// When force is set, resources referenced by this one are deleted as well.
		request.setForceDeleteReferencedResource(forceDelete);

			
		final DeleteNamedResourceResult result = m_serviceProxy.deleteNamedResourceREST(request);
		
		final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			 
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				 
			// A new generator is made for each response because a JsonGenerator is bound to one
			// stream. The factory itself is shared across requests.
			JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(outputStream);
			DeleteNamedResourceResultWriter deleteNamedResourceResultWriter = new DeleteNamedResourceResultWriter(jsonGenerator);
			deleteNamedResourceResultWriter.writeDeleteNamedResourceResultAsObject(result);

			}
			 
		}, APPLICATION_JSON_TYPE_UTF8);

		
		return builder.build();
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Delete multiple named resources in a single call.
	 * <br>URL: POST      /rest/datastores/mapDataSource/resources/delete
	 * <br><code>[ "path/to/resource1", "path/to/resource2", ...]</code>
	 * @param paths  Paths of named resources to delete.
	 * @param forceDelete Force deleting this resource.
	 */
	@POST
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteMultiple(List<String> paths,
								   @QueryParam("force") boolean forceDelete,
								   @HeaderParam("Authorization") String authorizationString,
								   @Context SecurityContext securityContext)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		final ArrayList<DeleteNamedResourceRequest> requests = new ArrayList<DeleteNamedResourceRequest>();
		// Each path becomes its own request with the same force flag. Body paths are not passed
		// through RESTUtils.repositoryPath.
		for (String path: paths) {
			final DeleteNamedResourceRequest request = new DeleteNamedResourceRequest();
			request.setPath(path);
			request.setForceDeleteReferencedResource(forceDelete);
			requests.add(request);
		}

		final List<ProxyResultWrapper<DeleteNamedResourceResult>> result = m_serviceProxy.deleteNamedResourcesREST(requests);

		// The cast gives the lambda a functional target type: Response.ok takes an Object entity,
		// so without it the lambda would not compile.
		return Response.ok((StreamingOutput) outputStream -> {
			//set up the response entity (the JSON result)
			ProxyResultWrapperWriter deleteNamedResourceProxyResultWrapperWriter = ProxyResultWrapperWriterFactory.createWriter(ProxyResultWrapperType.DELETE, outputStream);
			deleteNamedResourceProxyResultWrapperWriter.write(result);
		}, APPLICATION_JSON_TYPE_UTF8).build();
	}

	//----------------------------------------------------------------------------------------//
	/**
	 * Method handling HTTP PUT requests. The force parameter allows replacement if resource already exists
	 *
	 * <br>URL: PUT /datastores/mapDataSource/resources/rename/path/to/resourceFrom?force
	 * <br>Form parameter: newResource=path/to/resourceTo
	 * @param originalResourcePath The path to the resource to rename
	 * @param newResource The new path resource name to rename to
	 * @param force Whether to overwrite the existing resource
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@PUT
	@Path("/rename/{originalResource:.*}")
	public Response rename(@PathParam("originalResource") String originalResourcePath,
						   @FormParam("newResource") String newResource,
						   @QueryParam("force") boolean force,
						   @Context SecurityContext securityContext,
						   @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{
		// Only the original path is converted. newResource from the form is passed as given. The
		// response is 200 with no body.
		originalResourcePath = RESTUtils.repositoryPath(originalResourcePath);
		m_restSecurityContext.setCredential(authorizationString, securityContext);
		m_serviceProxy.rename(originalResourcePath, newResource, force);
		return Response.ok().build();
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * 
	 * This method handles HTTP POST of a request body to move named resources to other
	 * paths in the repository. Force move parameter allows the override of the target path.
	 *
	 * <br>URL: POST http://localhost:8080/rest/datastores/mapDataSource/resources/move?force=true
	 * <br><code>[ {"from": "path1/from/resource1", "to": "path1/to/resource1"},
	 * <br>{"from": "path2/from/resource1", "to": "path2/to/resource1"}, ...  ]
	 * @param moves A list of maps that contain a "from" and "to" key and their string pair path values
	 */
	@POST
	@Path("/move")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response move(final List<Map<String,String>> moves,
						 @QueryParam("force") boolean force,
						 @Context SecurityContext securityContext,
						 @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		final ArrayList<MoveNamedResourceRequest> requests = new ArrayList<MoveNamedResourceRequest>();
		for (Map<String,String> move: moves)
		{
			// All requests are built before the single proxy call, so a failure reading any entry
			// stops the batch before anything is moved. The force flag applies to every move.
			String from = RESTUtils.requireString(move, "from");
			String to = RESTUtils.requireString(move, "to");
			MoveNamedResourceRequest request = new MoveNamedResourceRequest(from, to, force);
			requests.add(request);
		}

		List<ProxyResultWrapper<MoveNamedResourceResult>> result = m_serviceProxy.moveNamedResources(requests);

		 final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			  
			 @Override
			 public void write(OutputStream outputStream) throws IOException, WebApplicationException {

				 //set up the response entity (the JSON result)
				 ProxyResultWrapperWriter moveNamedResourceProxyResultWrapperWriter = ProxyResultWrapperWriterFactory.createWriter(ProxyResultWrapperType.MOVE, outputStream);
				 moveNamedResourceProxyResultWrapperWriter.write(result);

			 }
		  }, APPLICATION_JSON_TYPE_UTF8);
		 
		 return builder.build();
	}

	//----------------------------------------------------------------------------------------//

 	/**
	 * Add a new named resource to the repository
	 *
	 * <br>URL: PUT  /rest/datastores/mapDataSource/resources/path/to/target/resource
	 * Content-Type is application/json
	 * The JSON of the named resource definition should be the input entity.
	 * @param definition The IResourceDefinition to store
	 * @param path The path to the resource
     * @param update True to overwrite existing definition. False will throw exception if already exists.
	 * @return Response object. Possible status: 200 OK, 400 BAD_REQUEST, 500 Internal Server Error
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@PUT
	@Path("/{path:.*}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response create(final IResourceDefinition definition, @PathParam("path") String path,
						   @QueryParam("update") @DefaultValue("false") boolean update,
			@Context
			SecurityContext securityContext, @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// An absent body is rejected before the path is converted or anything is validated.
		if (definition == null)
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "No content");

		path = RESTUtils.repositoryPath(path);
		// A MISQL table definition is validated before anything is stored, so a definition with a
		// bad query is never added or updated.
		if (definition instanceof MISQLTableDefinition) {
			final MISQLTableDefinition misqlTableDefinition = (MISQLTableDefinition) definition;
			// Without bound parameters, only the query string is validated. Otherwise the
			// parameters are copied into a new ArrayList and validated with the query.
			final ValidationInfo validationInfo = misqlTableDefinition.getBoundParameters() == null || misqlTableDefinition.getBoundParameters().isEmpty()
					? m_serviceProxy.validateQueryString(misqlTableDefinition.getQuery(), true)
					: m_serviceProxy.validateQuery(misqlTableDefinition.getQuery(), new ArrayList<BoundParameter>(misqlTableDefinition.getBoundParameters()), true);
			// reject the definition if its query does not validate
			if (!validationInfo.isValid()) {
				// Returns 400 with the validator's message, and nothing is written to the
				// repository.
				return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, validationInfo.getErrorMessage());
			}
		}
		// update defaults to false, so a plain PUT adds the resource and does not overwrite one.
		if (update) {
			m_serviceProxy.updateNamedResource(path, definition);
		} else {
			m_serviceProxy.addNamedResource(path, definition);
		}

		// The stored resource is described again so the response shows what the repository now
		// holds, not the submitted definition.
		final DescriptionResponse result = m_serviceProxy.describe(new DescriptionRequest(path));

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {

			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				DescriptionResponseWriter descriptionResponseWriter = DescriptionResponseWriterFactory.createWriter(outputStream);
				descriptionResponseWriter.writeAsResponseObject(result);
			}
		}, APPLICATION_JSON_TYPE_UTF8);


		return builder.build();

	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Search for a resource.
	 *
     * @param path The path to search for resources.
     * @param searchPhrase The search phrase.
     * @param dataSourceName The data source name.
     * @param dataSourceType The data source type.
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 * <br>Example:
	 * <br>GET /rest/datastores/mapDataSource/resources/search/&lt;path_to_search&gt;?q=dem
	 * <br>GET /rest/datastores/mapDataSource/resources/search/&lt;path_to_search&gt;?q=dem
	 * &dataSourceName=MI_ORA_NATIVE_DEV
	 * &dataSourceType=1
	 */
	@GET
	@Path("/search/{path:.*}")
 	@Produces(MediaType.APPLICATION_JSON)
	public Response search(@PathParam("path") String path,
						   @QueryParam("q") String searchPhrase,
						   @QueryParam("dataSourceName") String dataSourceName,
						   @QueryParam("dataSourceType") String dataSourceType,
						   @HeaderParam("Authorization") String authorizationString,
						   @Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		path = RESTUtils.repositoryPath(path);
		final SearchRequest searchRequest = new SearchRequest(path, searchPhrase, dataSourceName, dataSourceType);
		final SearchResponse searchResponse = m_serviceProxy.search(searchRequest);

		final ArrayList<DescriptionRequest> requests = new ArrayList<DescriptionRequest>();
		// Each search hit is described in summary form, and all of them go to the proxy in one
		// batch call.
		for (String resourcePath : searchResponse.getPathList())
			requests.add(DescriptionRequest.createSummaryRequest(resourcePath));

		final List<ProxyResultWrapper<DescriptionResponse>> results = m_serviceProxy.describe(requests);

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				ProxyResultWrapperWriter descriptionResponseProxyResultWrapperWriter = ProxyResultWrapperWriterFactory.createWriter(ProxyResultWrapperType.DESCRIBE, outputStream);
				descriptionResponseProxyResultWrapperWriter.write(results);
			}
		}, APPLICATION_JSON_TYPE_UTF8);


		// send the JSON array (with status) of described named resources
		return builder.build();
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Create R/w folders for users.
	 * <br>URL: PUT      /rest/datastores/mapDataSource/resources/users/folder
	 * Content-Type is application/json
	 * The JSON list of user names should be the input entity.
     * @param users The list of users.
	 * @return Response object. Possible status: 200 OK, 400 BAD_REQUEST, 500 Internal Server Error
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@PUT
	@Path("/users/folder")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createUsersFolder(List<String> users, @HeaderParam("Authorization") String authorizationString,
									  @Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// CollectionUtils.isEmpty treats a null body and an empty list alike, and both give 400.
		if (CollectionUtils.isEmpty(users)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Users are not specified.");
		}

		m_serviceProxy.createUsersFolder(new ArrayList<>(users));
		return Response.ok().build();
	}

	@POST
	@Path("/users/folder/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteUsersFolder(List<String> users, @HeaderParam("Authorization") String authorizationString,
									  @Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// A null body and an empty list both give 400, as they do when creating folders.
		if (CollectionUtils.isEmpty(users)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Users are not specified.");
		}

		m_serviceProxy.deleteUsersFolder(new ArrayList<>(users));
		return Response.ok().build();
	}

	/**
	 * Get entries of Users folders.
	 * GET /rest/datastores/mapDataSource/resources/users/folder
	 * @return List of folder names.
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@GET
	@Path("/users/folder")
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> listUsersFolder(@HeaderParam("Authorization") String authorizationString,
										@Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// The returned list is serialized by the runtime's entity provider, not by a
		// StreamingOutput.
		return m_serviceProxy.listUsersFolder();
	}

	/**
	 *
	 * @param path name of the repository resource of interest.
	 * @return byte array that can be converted into an image by MIME
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 */
	@GET
	@Path("/{path:.*}/thumbnail")
	public Response getThumbnail(@PathParam("path") String path, @Context SecurityContext securityContext,
								 @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// This throws instead of returning a 400 JSON response as the other endpoints do. The
		// resulting status depends on how the runtime maps the exception.
		if (StringUtils.isEmpty(path)) {
			throw new IllegalArgumentException("Resource not specified.");
		}

		path = RESTUtils.repositoryPath(path);
		final byte[] thumbnail = m_serviceProxy.getThumbnail(path);

		// The MIME type is derived from the thumbnail bytes themselves.
		return Response.ok(thumbnail, NamedResourceServiceUtilities.getMimeType(thumbnail)).build();
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Sets the thumbnail for the specified data source
	 *
	 * @param thumbnailImage base64 encoded image
	 * <br>Example:
	 * <br>PUT /rest/v1/datastores/mapDataSource/resources/</{$path}>/thumbnail
	 * <br>{"thumbnail":"iVBORw0KGgoAAAANSUhEUgAAAZAAAAEWCAYAAABIVsEJAAAgAElEQVR4XjS92a9k2YHe+1tr73PO
	 * <br>ycgcEiRFiqTUKnVV6ZbbgGHcCw/64f66ew8NGA1IF/d1gwS67YEEq1Ud7lPZqioWdauK
	 * <br>JIWpqqiaOEWOlZln2nutvfb4fWudyCxBBCIjIvbew1rf+tbkg0/+4L+P9LOBOLvHWLue
	 * <br>Xr/S0Q/WKRe+0f/l//zL/tH6H0pcD2GwbrAglc2gF6KG6GMMGgLBIteCfSkS34pIWt0l
	 * <br>I9tOtVkd6fDqUIdXhzq89Pj45qXXQ6g//+kL0vofSKh6Vqs5iRywV/AEhmAw2PxWs5De
	 * <br>YEwMWAIWbBAbopc+sJFNhSTYKW9bYISV38vqCBCx9ts2YC6HaCSrjLUAIhYBnTQCx1Zg
	 * <br>QDLJH0GySChYYBokwUGBNQasK8AVGCjwqoCT3p/2Oq7UbDYQScMB6fqmDKCHEBAkm5eT&lt;/thumbnail&gt;"}
	 */
	@PUT
	@Path("/{path:.*}/thumbnail")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response putThumbnail(Map<String,String> thumbnailImage,
								 @PathParam("path") String path,
			@Context
			SecurityContext securityContext, @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		if (StringUtils.isEmpty(path)) {
			throw new IllegalArgumentException("Resource not specified.");
		}

		String thumbnailImageStr;
		path = RESTUtils.repositoryPath(path);

		// thumbnailImageStr is assigned inside the condition, and only when the map is non-null
		// and non-empty. Short-circuit evaluation means the get never runs on a null map. Keys
		// other than "thumbnail" are ignored.
		if (thumbnailImage != null && !thumbnailImage.isEmpty() && !StringUtils.isEmpty((thumbnailImageStr = thumbnailImage.get("thumbnail")))) {
			// Base64.isBase64 only checks that every byte is in the Base64 alphabet or is
			// whitespace. It does not decode, so a string that passes can still fail to decode
			// later. The proxy receives the encoded string, not decoded bytes.
			if (!Base64.isBase64(thumbnailImageStr.getBytes()))
				return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Invalid Base64 encoded thumbnail provided.");
			m_serviceProxy.putThumbnail(path, thumbnailImageStr);
			return Response.ok().build();
		}

		// Reached when the body is absent, has no "thumbnail" key, or that value is empty. All
		// three give the same 400 message.
		return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Thumbnail not specified.");
	}

	//----------------------------------------------------------------------------------------//

	/**
	 * Searching for resources referenced by the specified table/view.
	 *
     * @param path The path to search for resources.
     * @param tableType The table type (tables, viewTables, parameterizedViewTables).
	 * @throws com.zalberio.midev.service.namedresource.ws.v1.ServiceException
	 * <br>Example:
	 * <br>GET /rest/datastores/mapDataSource/resources/search/references/tables/&lt;path_to_search&gt;?tableType=tables
	 *
	 */
	@GET
	@Path("/search/references/tables/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchTableReferences(@PathParam("path") String path,
										  @QueryParam("tableType")String tableType,
										  @HeaderParam("Authorization") String authorizationString,
										  @Context SecurityContext securityContext)
			throws ServiceException
	{
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		if (StringUtils.isEmpty(path)) {
			throw new IllegalArgumentException("Resource not specified.");
		} else {
			path = RESTUtils.repositoryPath(path);
		}
		final TableType type = TableType.typeOf(tableType);
		final List<String> tables = m_serviceProxy.searchTableReferences(path, type);

		final ResponseBuilder builder = Response.ok(new StreamingOutput() {
			@Override
			public void write(OutputStream outputStream) throws IOException, WebApplicationException {
				//set up the response entity (the JSON result)
				String name = "Tables";
				// The key defaults to "Tables". Matching is case-insensitive, so
				// tableType=ViewTables gives {"ViewTables": [...]}. Any other value, or none,
				// keeps "Tables" as the key, whatever TableType.typeOf made of it.
				if (StringUtils.isNotEmpty(tableType)) {
					if (tableType.equalsIgnoreCase("viewtables"))
						name = "ViewTables";
					if (tableType.equalsIgnoreCase("parameterizedviewtables"))
						name = "ParameterizedViewTables";
				}
				JACKSON_OBJECT_MAPPER.writeValue(outputStream, Collections.singletonMap(name, tables));
			}
		}, APPLICATION_JSON_TYPE_UTF8);

		return builder.build();
	}

	//----------------------------------------------------------------------------------------//
	/**
	 * This method handles HTTP POST of a request body to add new namespace to the repository.
	 *
	 * <br>URL: POST  http://localhost:8080/rest/datastores/mapDataSource/resources/namespace/<wfs_capabilities_path>
	 * <br><code>{"prefix": "newprefix", "uri": "http://newuri"}</code>
	 *
	 * @param namespaceDefinition the namespace definition to add to the WFS Capabilities
	 * @param path The reosurce path.
	 */
	@POST
	@Path("/namespace/{path:.*}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response addNamespace(@RequestBody WFSNamespaceDefinition namespaceDefinition, @PathParam("path") String path,
			@Context
			SecurityContext securityContext, @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		if (StringUtils.isEmpty(path)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Resource path is not specified.");
		}
		try {
			// Checks run in order: path, then body, then the proxy call. Each
			// IllegalArgumentException becomes a 400 carrying its message.
			validateRequest(namespaceDefinition);
		} catch (IllegalArgumentException e) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, e.getMessage());
		}

		path = RESTUtils.repositoryPath(path);
		try {
			// An IllegalArgumentException from the proxy is also reported as 400. Other exceptions
			// propagate.
			m_serviceProxy.addWFSNamespace(path, namespaceDefinition);
		} catch (IllegalArgumentException e) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, e.getMessage());
		}
		final DescriptionResponse result = m_serviceProxy.describe(new DescriptionRequest(path));
		return createResponse(result);
	}

	//----------------------------------------------------------------------------------------//
	/**
	 * This method handles HTTP PUT of a request body to update an existing namespace in the repository.
	 *
	 * <br>URL: PUT  http://localhost:8080/rest/datastores/mapDataSource/resources/namespace/<wfs_capabilities_path>
	 * <br><code>{"prefix": "updatedprefix", "uri": "http://updateduri", "identifier": "identifier"}</code>
	 *
	 * @param namespaceDefinition The namespace definition to update in the WFS Capabilities
	 * @param path The resource path.
	 */
	@PUT
	@Path("/namespace/{path:.*}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateNamespace(@RequestBody WFSNamespaceDefinition namespaceDefinition, @PathParam("path") String path,
			@Context
			SecurityContext securityContext, @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		if (StringUtils.isEmpty(path)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Resource path is not specified.");
		}
		try {
			validateRequest(namespaceDefinition);
		} catch (IllegalArgumentException e) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, e.getMessage());
		}
		// Update, unlike add, also needs the identifier of the namespace to change.
		if (StringUtils.isEmpty(namespaceDefinition.getIdentifier())) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "identifier is empty");
		}
		path = RESTUtils.repositoryPath(path);
		try {
			m_serviceProxy.updateWFSNamespace(path, namespaceDefinition);
		} catch (IllegalArgumentException e) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, e.getMessage());
		}
		final DescriptionResponse describeResponse = m_serviceProxy.describe(new DescriptionRequest(path));
		return createResponse(describeResponse);
	}

	//----------------------------------------------------------------------------------------//
	/**
	 * This method handles HTTP DELETE of a namespace identifier to delete an existing namespace in the repository.
	 *
	 * <br>URL: DELETE  http://localhost:8080/rest/datastores/mapDataSource/resources/namespace/<wfs_capabilities_path>?identifier=identifier
	 *
	 * @param identifier The namespace identifier to delete from the WFS Capabilities
	 * @param path The resource path.
	 */
	@DELETE
	@Path("/namespace/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteNamespace(@QueryParam("identifier") String identifier, @PathParam("path") String path,
			@Context
			SecurityContext securityContext, @HeaderParam("Authorization") String authorizationString)
			throws ServiceException
	{

		m_restSecurityContext.setCredential(authorizationString, securityContext);

		if (StringUtils.isEmpty(path)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Resource path is not specified.");
		}
		// The identifier comes from the query string, not a body.
		if (StringUtils.isEmpty(identifier)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "identifier is empty");
		}
		path = RESTUtils.repositoryPath(path);
		try {
			m_serviceProxy.deleteWFSNamespace(path, identifier);
		} catch (IllegalArgumentException e) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, e.getMessage());
		}
		final DescriptionResponse describeResponse = m_serviceProxy.describe(new DescriptionRequest(path));
		return createResponse(describeResponse);
	}
	//----------------------------------------------------------------------------------------//
	/**
	 * This method handles HTTP GET of a namespace guid to get all feature types within the namespace
	 *
	 * <br>URL: GET  http://<host>/rest/datastores/mapDataSource/resources/featureTypes/<guid>
	 *
	 * @param namespaceGuid A guid of a wfs namespace
	 */
	@GET
	@Path("/featureTypes/{namespaceGuid:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFeatureTypes(@PathParam("namespaceGuid") String namespaceGuid,
									@HeaderParam("Authorization") String authorizationString,
									@Context SecurityContext securityContext) throws ServiceException {
		m_restSecurityContext.setCredential(authorizationString, securityContext);

		// The .* pattern lets an empty guid reach here.
		if (StringUtils.isEmpty(namespaceGuid)) {
			return JSONUtilities.createJsonResponse(Status.BAD_REQUEST, "Namespace identifier not found");
		}
		final List<FeatureTypeResponse> featureTypeResponse = m_serviceProxy.getFeatureTypes(namespaceGuid);
		// The list is serialized by the runtime's entity provider rather than by the writers
		// above, and no charset is set explicitly.
		return Response.status(Status.OK).entity(featureTypeResponse).build();
	}

	//-----------------------------------------------------------------------------------------------
 	
 	private static List<NamedResourceType> processFilterParams(String params)
	{
		// A missing or empty type parameter yields null, meaning no filter, which is different
		// from an empty list. "," splits to no tokens and gives an empty list. "Grid,,Grid" gives
		// [Grid, Grid]: empty tokens are dropped and duplicates are kept. Tokens are not trimmed,
		// so " Grid" goes to fromString with its space.
		if (StringUtils.isEmpty(params))
			return null;
		
		String[] paramsList = params.split(",");
		final ArrayList<NamedResourceType> types = new ArrayList<NamedResourceType>(paramsList.length);
		for (String param: paramsList)
		{
			NamedResourceType type = getNamedResourceType(param);
			if (type != null)
				types.add(type);
		}
		
		return types;
	}
	
	//-----------------------------------------------------------------------------------------------
	
	private static NamedResourceType getNamedResourceType(String param)
	{
		NamedResourceType type = null;
		if (StringUtils.isEmpty(param))
			return null;
		
		try
		{
			// Any exception from fromString becomes a 400 whose body is the offending token. A
			// null result is returned as is and skipped by the caller.
			type = NamedResourceTypeWriter.fromString(param);
		}
		catch (Exception ex)
		{
			//throw exception if the arg is not valid.
			throw new WebApplicationException(Response.status(Status.BAD_REQUEST).entity(param).build());
		}

		return type;
	}
	/**
	 * Checks stop at the first failure, in order: null body, empty prefix, empty uri. A null body
	 * counts as missing content.
	 */
	private void validateRequest(WFSNamespaceDefinition namespaceDefinition) {
		if (namespaceDefinition == null)
			throw new IllegalArgumentException("No content");
		if (StringUtils.isEmpty(namespaceDefinition.getPrefix()))
			throw new IllegalArgumentException("prefix is empty");
		if (StringUtils.isEmpty(namespaceDefinition.getUri()))
			throw new IllegalArgumentException("uri is empty");
	}

	/**
	 * This is the shared response for the namespace endpoints: a 200 with the description of the
	 * capabilities resource after the change.
	 */
	private Response createResponse(final DescriptionResponse describeResponse) {
		ResponseBuilder builder = Response.ok((StreamingOutput) outputStream -> {
			DescriptionResponseWriter descriptionResponseWriter = DescriptionResponseWriterFactory.createWriter(outputStream);
			descriptionResponseWriter.writeAsResponseObject(describeResponse);
		}, APPLICATION_JSON_TYPE_UTF8);
		return builder.build();
	}
}
