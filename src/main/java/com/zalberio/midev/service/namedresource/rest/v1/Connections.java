/*
 * Serves REST endpoints for connections to external data sources: testing a connection, browsing
 * its folder/table tree, harvesting items, finding compatible tables and connections, and locating
 * data sources. Each handler binds the caller's Authorization header and security context through
 * m_restSecurityContext.setCredential before calling m_serviceProxy. It then turns a raw JSON body
 * or path and query parameters into a request object and passes it to the matching proxy method.
 * Most results are returned as a StreamingOutput, so JSON is written only when the container sends
 * the body, and one shared static ObjectMapper both reads bodies and writes results. Parse
 * failures become WritingJSONException, and missing inputs become 400 responses via requireElement
 * and requireParam.
 */
package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.namedresource.service.BrowseConnectionRequest;
import com.zalberio.midev.namedresource.service.HarvestRequest;
import com.zalberio.midev.namedresource.service.HarvestResponse;
import com.zalberio.midev.namedresource.service.LocateDataSourceRequest;
import com.zalberio.midev.namedresource.service.LocateDataSourceResponse;
import com.zalberio.midev.namedresource.service.LocateDatabaseDataSourceRequest;
import com.zalberio.midev.namedresource.service.LocateDatabaseDataSourceResponse;
import com.zalberio.midev.namedresource.service.TestConnectionRequest;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.service.common.json.GeoJsonObject;
import com.zalberio.midev.service.common.json.datatypes.v1.AbstractDataType;
import com.zalberio.midev.service.common.json.serializer.v1.GeoJsonObjectDeserializer;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;
import com.zalberio.midev.service.namedresource.DataSourcePaths;
import com.zalberio.midev.service.namedresource.FindDataSourceRequest;
import com.zalberio.midev.service.namedresource.FindDataSourceResponse;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ConnectionBrowserNodeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;
import com.zalberio.midev.table.geojson.v1.GeoJsonFeatureCollectionUnmarshaller;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.lang3.StringUtils;

/**
 * REST endpoints relating to connections to external data sources.
 */
public class Connections extends BaseEndPoint
{
  /** Key to find a table element in a FindTables request. */
  private static final String FIND_TABLE_TABLENAME_ELEMENT = "dataSource";
  /** Key for compatible table metadata. */
  private static final String FIND_TABLE_METADATA_ELEMENT = "metadata";
  /** Jackson mapper to read request bodies and write responses. */
  private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.create();

  /**
   * Static initializers run in textual order, so this runs after the mapper is created and before
   * any handler can use it; every body parsed here then accepts a backslash before any character
   * instead of rejecting unknown escapes.
   */
  static
  {
    JACKSON_OBJECT_MAPPER.configure(
        JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
  }

  /** Content Type for application/json; charset=UTF-8. */
  private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType( "application", "json", "utf-8" );

  /**
   * Used only by browse to create a low-level generator; it is a plain factory, so the settings
   * applied to JACKSON_OBJECT_MAPPER do not reach that generator.
   */
  private static final JsonFactory JSON_FACTORY = new JsonFactory();

  /**
   * Constructor.
   *
   * @param serviceProxy
   *          Underlying service with business logic to use
   * @param restSecurityContext
   *          to use for REST endpoints.
   */
  public Connections( INamedResourceServiceProxy serviceProxy,
                      RSSecurityContext restSecurityContext )
  {
    // BaseEndPoint keeps the proxy and security context as m_serviceProxy and
    // m_restSecurityContext, which every handler below uses.
    super( serviceProxy, restSecurityContext );
  }

  /**
   * Tests an external connection source.
   *
   * @param requestBody
   *          The test request details.
   * @param authorizationString
   *          The authorization string info.
   * @param securityContext
   *          The security context.
   */
  @POST
  @Path(value = "/testConnection")
  @Produces(MediaType.APPLICATION_JSON)
  public Response testConnection( byte[] requestBody,
                                  @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                  @Context SecurityContext securityContext )
    throws ServiceException
  {
    // Credentials are bound before the body is parsed, so the service call below runs with this
    // request's caller.
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      // Parses the whole body into a tree; malformed JSON throws IOException, which the catch
      // below turns into WritingJSONException.
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );
      // A missing "url" or one set to JSON null ends the request with 400 before any service call.
      requireElement( rootNode, "url" );
      // "properties" is optional; when absent the request gets an empty map.
      JsonNode properties = rootNode.get( "properties" );
      HashMap<String, String> props = new HashMap<>();
      if( properties != null )
      {
        Iterator<String> it = properties.fieldNames();
        while( it.hasNext() )
        {
          String key = it.next();
          JsonNode jsonNode = properties.get( key );
          // Allow nulls as values
          if( jsonNode.isNull() || ! jsonNode.isValueNode() )
          {
            // Arrays and objects are also stored as null. Numbers and booleans keep their text, so
            // {"port": 5432} yields port -> "5432".
            props.put( key, null );
          }
          else
          {
            props.put( key, jsonNode.asText() );
          }
        }
      }
      TestConnectionRequest tcr;
      // Only the key's presence is tested, so an explicit null value also takes the three-argument
      // form.
      if( rootNode.get( "resourcePath" ) != null )
      {
        tcr = new TestConnectionRequest( rootNode.get( "url" ).asText(), props, rootNode.get( "resourcePath" ).asText() );
      }
      else
      {
        tcr = new TestConnectionRequest( rootNode.get( "url" ).asText(), props );
      }
      // No result is read; success is signalled by returning normally, and failure propagates as
      // ServiceException.
      m_serviceProxy.testConnection( tcr );
    }
    catch( IOException ioe )
    {
      // Only readTree in this block can raise IOException; the original exception is not kept,
      // only its message.
      throw new WritingJSONException( ioe.getMessage() );
    }

    // A successful test answers 200 with no body.
    return Response.ok().build();
  }

  /**
   * Connects to an external source and returns a folder/table hierarchy
   * representing the data available.
   *
   * @param connectionPath
   *          Connection path to use
   * @param path
   *          Path within connection node.
   * @param authorizationString
   *          Authorization header value
   * @param securityContext
   *          security context
   */
  @GET
  @Path(value = "/browse/{connectionPath:.*}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response browse( @PathParam("connectionPath") String connectionPath,
                          @QueryParam("path") String path,
                          @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                          @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    // The path segment captured by the {connectionPath:.*} template, which may contain slashes, is
    // converted with RESTUtils.repositoryPath, as in every endpoint here that takes a connection
    // path.
    connectionPath = RESTUtils.repositoryPath( connectionPath );

    // "path" is an optional query parameter and is null when the client omits it.
    final BrowseConnectionRequest browseConnectionRequest = new BrowseConnectionRequest( connectionPath, path );
    // Browsing runs now, before the response is built, so service errors leave this method as
    // exceptions instead of breaking a half-written body.
    final IConnectionBrowserNode response = m_serviceProxy.browseConnection( browseConnectionRequest );

    // The anonymous writer keeps the final node and serializes it only when the container writes
    // the response.
    ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
      @Override
      public void write( OutputStream outputStream ) throws IOException, WebApplicationException
      {
        final JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator( outputStream );
        // The node tree is written with ConnectionBrowserNodeWriter instead of the mapper, so its
        // JSON layout is set by that writer.
        final ConnectionBrowserNodeWriter connectionBrowserNodeWriter = new ConnectionBrowserNodeWriter( jsonGenerator );

        connectionBrowserNodeWriter.write( response );
      }
    }, APPLICATION_JSON_TYPE_UTF8 );

    return responseBuilder.build();
  }

  /**
   * Older form of browse that returns the browser node as the response entity.
   */
  @GET
  @Path(value = "/old/browse/{connectionPath:.*}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response browseOLD( @PathParam("connectionPath") String connectionPath,
                             @QueryParam("path") String path,
                             @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                             @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    connectionPath = RESTUtils.repositoryPath( connectionPath );

    final BrowseConnectionRequest browseConnectionRequest = new BrowseConnectionRequest( connectionPath, path );
    final IConnectionBrowserNode response = m_serviceProxy.browseConnection( browseConnectionRequest );
    // The node is handed over as the entity, so the JAX-RS provider for the produced type
    // serializes it rather than ConnectionBrowserNodeWriter, and the output can differ from
    // browse.
    ResponseBuilder responseBuilder = Response.ok( response);
    return responseBuilder.build();
  }

  /**
   * Connects to an external source and harvests the specific data item(s).
   *
   * @param requestBody
   *          Request body from client.
   * @param connectionPath
   *          The external source.
   * @param targetFolderPath
   *          Optional. Folder name to to import the imported data to.
   * @param skipExisting
   *          Skip importing if the target has previously been imported. False
   *          by default.
   * @param authorizationString
   *          Authorization header value
   * @param securityContext
   *          security context
   */
  @POST
  @Path(value = "/harvest/{connectionPath:.*}")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response harvest( byte[] requestBody,
                           @PathParam("connectionPath") String connectionPath,
                           @QueryParam("target") String targetFolderPath,
                           @QueryParam("skipExisting") boolean skipExisting,
                           @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                           @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      // The body is expected to be a JSON array of browser paths.
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );
      connectionPath = RESTUtils.repositoryPath( connectionPath );

      ArrayList<String> connectionBrowserPaths = new ArrayList<String>();
      // A body that is not an array (an object or a scalar) is not rejected; it yields an empty
      // path list.
      if( rootNode != null && rootNode.isArray() )
      {
        for( JsonNode jsonNode : rootNode )
        {
          // asText converts each element, so a number element such as 42 becomes "42".
          String pathElement = jsonNode.asText();
          connectionBrowserPaths.add( pathElement );
        }
      }

      // targetFolderPath is null when "target" is absent, and skipExisting, a primitive boolean
      // query parameter, is false when absent.
      final HarvestRequest harvestRequest = new HarvestRequest( connectionPath, connectionBrowserPaths, targetFolderPath, skipExisting );
      final HarvestResponse response = m_serviceProxy.harvest( harvestRequest );

      ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
        @Override
        public void write( OutputStream outputStream ) throws IOException, WebApplicationException
        {
          // Runs later, when the body is sent; an IOException here escapes the StreamingOutput and
          // is not caught by the catch below.
          JACKSON_OBJECT_MAPPER.writeValue( outputStream, response );
        }
      }, APPLICATION_JSON_TYPE_UTF8 );

      return responseBuilder.build();
    }
    catch( IOException ioe )
    {
      // Reached only for failures of readTree above, not for errors raised while streaming the
      // result.
      throw new WritingJSONException( ioe.getMessage() );
    }
  }

  /**
   * Finds compatible tables for the given connection.
   *
   * @param path
   *          The named connection to run the tables on.
   * @return Response with the list of compatible tables.
   */
  @GET
  @Path(value = "/findCompatibleTables/{path:.*}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response findCompatibleTables( @PathParam("path") String path,
                                        @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                        @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    // The path is converted inline and the list is computed eagerly; only its serialization is
    // deferred.
    final List<String> result = m_serviceProxy.findCompatibleTablesForConnection( RESTUtils.repositoryPath( path) );

    ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
      @Override
      public void write( OutputStream outputStream ) throws IOException, WebApplicationException
      {
        JACKSON_OBJECT_MAPPER.writeValue( outputStream, result );
      }
    }, APPLICATION_JSON_TYPE_UTF8 );

    return responseBuilder.build();
  }

  /**
   * Finds compatible connections for the given table.
   *
   * @param dataSourcePath
   *          The data source to find connections for.
   * @return response
   */
  @GET
  @Path(value = "/findCompatibleConnections")
  @Produces(MediaType.APPLICATION_JSON)
  public Response findCompatibleConnections( @QueryParam("dataSource") String dataSourcePath,
                                             @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                             @Context SecurityContext securityContext )
    throws ServiceException
  {
    // Validation comes before credentials are bound; null or "" gives 400 without contacting the
    // service.
    requireParam( "dataSource", dataSourcePath );

    m_restSecurityContext.setCredential( authorizationString, securityContext );

    // The query value is passed as given, without RESTUtils.repositoryPath.
    final List<String> result = m_serviceProxy.findCompatibleConnectionsForDataSource( dataSourcePath );

    ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
      @Override
      public void write( OutputStream outputStream ) throws IOException, WebApplicationException
      {
        JACKSON_OBJECT_MAPPER.writeValue( outputStream, result );
      }
    }, APPLICATION_JSON_TYPE_UTF8 );

    return responseBuilder.build();
  }

  /**
   * Updates selected tables to use the specified connection
   *
   * @param requestBody
   *          Request body from client.
   * @param path
   *          The path within the repository for the connection
   * @param authorizationString
   *          Authorization header value
   * @return Response
   */
  @POST
  @Path(value = "/updateTables/{path:.*}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response updateTables( byte[] requestBody,
                                @PathParam("path") String path,
                                @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      // Same array-of-strings handling as harvest: a non-array body gives an empty list, and
      // elements are taken with asText.
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );

      ArrayList<String> resourcePaths = new ArrayList<String>();
      if( rootNode != null && rootNode.isArray() )
      {
        for( JsonNode jsonNode : rootNode )
        {
          String pathElement = jsonNode.asText();
          resourcePaths.add( pathElement );
        }
      }

      // The raw List type leaves the element type to the mapper, which serializes whatever the
      // proxy returns.
      final List result = m_serviceProxy.updateTablesToUseConnection( RESTUtils.repositoryPath( path ), resourcePaths );

      ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
        @Override
        public void write( OutputStream outputStream ) throws IOException, WebApplicationException
        {
          JACKSON_OBJECT_MAPPER.writeValue( outputStream, result );
        }
      }, APPLICATION_JSON_TYPE_UTF8 );

      return responseBuilder.build();
    }
    catch( IOException ioe )
    {
      throw new WritingJSONException( ioe.getMessage() );
    }
  }

  /**
   * Returns whether the given folder is valid for the given data source.
   *
   * @return Response containing a map of true if valid, false otherwise.
   */
  @GET
  @Path(value = "/isFolderValidForDataSource")
  @Produces(MediaType.APPLICATION_JSON)
  public Response isFolderValidForDataSource( @QueryParam("folder") String folderPath,
                                                @QueryParam("dataSource") String dataSourcePath,
                                                @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                                @Context SecurityContext securityContext )
    throws ServiceException
  {
    // Checked in order, so when both are missing the error names "folder".
    requireParam( "folder", folderPath );
    requireParam( "dataSource", dataSourcePath );

    m_restSecurityContext.setCredential( authorizationString, securityContext );

    // The boolean is captured as a final local so the writer below can use it after this method
    // returns.
    final boolean isFolderValid = m_serviceProxy.isFolderValidForDataSource( folderPath, dataSourcePath );

    ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
      @Override
      public void write( OutputStream outputStream ) throws IOException, WebApplicationException
      {
        // wrapResult gives a one-entry map, so the body is {"isValid":true} or {"isValid":false}.
        JACKSON_OBJECT_MAPPER.writeValue( outputStream, wrapResult( "isValid", isFolderValid ));
      }
    }, APPLICATION_JSON_TYPE_UTF8 );

    return responseBuilder.build();
  }


  /**
   * Performs a search for compatible tables that belong to a connection.
   *
   * @param requestBody
   *          Request body to do the search with.
   * @param authorizationString
   *          authorization string
   * @param securityContext
   *          security context
   *
   * @return response
   */
  @POST
  @Path(value = "/findDataSources")
  @Produces(MediaType.APPLICATION_JSON)
  public Response findDataSources( byte[] requestBody,
                                @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      // The body is an array of objects, each with a "dataSource" string and a "metadata" array.
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );

      ArrayList<FindDataSourceRequest> requests = new ArrayList<FindDataSourceRequest>();
      if( rootNode != null && rootNode.isArray() )
      {
        for( JsonNode jsonNode : rootNode )
        {
          // Each element is validated as it is added; one element missing a key aborts the whole
          // request with 400 before the service is called.
          addToFindTableRequest( requests, jsonNode );
        }
      }

      final List<FindDataSourceResponse> findTablesResponse = m_serviceProxy.findDataSources( requests );
      ResponseBuilder responseBuilder = Response.ok( new StreamingOutput() {
        @Override
        public void write( OutputStream outputStream ) throws IOException, WebApplicationException
        {
          // The list is reshaped into a single connection-to-paths map only when the body is
          // written.
          JACKSON_OBJECT_MAPPER.writeValue( outputStream, processFindDataSourceResponse( findTablesResponse ) );
        }
      }, APPLICATION_JSON_TYPE_UTF8 );

      return responseBuilder.build();
    }
    catch( IOException ioe )
    {
      throw new WritingJSONException( ioe.getMessage() );
    }
  }

  /**
   * Retrieves the resource path of the connectionPath of a data source given a
   * clientPath.
   *
   * @param requestBody
   *          The contents go into a LocateDataSourceRequest class object
   * @param authorizationString
   *          authorizationString
   * @param securityContext
   *          security
   * @return Response containing the located data sources.
   * @throws ServiceException
   *           if it fails to construct result.
   */
  @POST
  @Path(value = "/locateDataSources")
  @Produces(MediaType.APPLICATION_JSON)
  public Response locateDataSources( byte[] requestBody,
                                     @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                     @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );
      // All three keys must be present and non-null or the request ends with 400.
      requireElement( rootNode, "NamedConnection" );
      requireElement( rootNode, "DataSources" );
      requireElement( rootNode, "ClientPaths" );
      JsonNode namedConnection = rootNode.get( "NamedConnection" );
      // SubPath is optional and defaults to the empty string.
      String subPath = "";
      if( rootNode.has( "SubPath" ) )
      {
        subPath = rootNode.get("SubPath").asText();
      }
      List<String> dataSourcesList = new ArrayList<>();
      // withArray returns the array node already stored under "DataSources"; each element is then
      // read with asText.
      JsonNode dataSources = rootNode.withArray("DataSources");
      for( final JsonNode dataSource : dataSources)
      {
        dataSourcesList.add( dataSource.asText());
      }
      List<String> clientPathsList = new ArrayList<>();
      JsonNode clientPaths = rootNode.withArray("ClientPaths");
      for( final JsonNode clientPath : clientPaths)
      {
        clientPathsList.add( clientPath.asText());
      }
      LocateDataSourceRequest locateDataSourceRequest =
        new LocateDataSourceRequest( namedConnection.asText(), subPath, dataSourcesList, clientPathsList );
      final LocateDataSourceResponse locateDataSourceResponse = m_serviceProxy.locateDataSources( locateDataSourceRequest );
      ResponseBuilder responseBuilder = Response.ok( new StreamingOutput()
      {
        @Override
        public void write( OutputStream outputStream ) throws IOException, WebApplicationException
        {
          JACKSON_OBJECT_MAPPER.writeValue( outputStream, locateDataSourceResponse);
        }
      }, APPLICATION_JSON_TYPE_UTF8 );

      return responseBuilder.build();
    }
    catch( IOException ioe )
    {
      throw new WritingJSONException( ioe.getMessage() );
    }
  }

  /**
   * Retrieves the resource path of the connectionPath of a database data source
   * given an owner and table name.
   *
   * @param requestBody
   *          The contents go into a LocateDatabaseDataSourceRequest class object
   * @param authorizationString
   *          authorizationString
   * @param securityContext
   *          security
   * @return Response containing the located database data sources.
   * @throws ServiceException
   *           if it fails to construct result.
   */
  @POST
  @Path(value = "/locateDatabaseDataSources")
  @Produces(MediaType.APPLICATION_JSON)
  public Response locateDatabaseDataSources( byte[] requestBody,
                                             @HeaderParam(HttpHeaders.AUTHORIZATION) String authorizationString,
                                             @Context SecurityContext securityContext )
    throws ServiceException
  {
    m_restSecurityContext.setCredential( authorizationString, securityContext );

    try
    {
      JsonNode rootNode = JACKSON_OBJECT_MAPPER.readTree( requestBody );
      requireElement( rootNode, "NamedConnection" );
      requireElement( rootNode, "TableName" );
      JsonNode namedConnection = rootNode.get( "NamedConnection" );
      // Owner is optional and stays null when the key is absent; TableName and NamedConnection are
      // required above.
      String owner = null;
      if( rootNode.has( "Owner" ) )
      {
        owner = rootNode.get("Owner").asText();
      }
      JsonNode tablename = rootNode.get( "TableName" );
      LocateDatabaseDataSourceRequest locateDatabaseDataSourceRequest =
        new LocateDatabaseDataSourceRequest( namedConnection.asText(), owner, tablename.asText() );
      final LocateDatabaseDataSourceResponse locateDatabaseDataSourceResponse = m_serviceProxy.locateDatabaseDataSources( locateDatabaseDataSourceRequest );
      ResponseBuilder responseBuilder = Response.ok( new StreamingOutput()
      {
        @Override
        public void write( OutputStream outputStream ) throws IOException, WebApplicationException
        {
          JACKSON_OBJECT_MAPPER.writeValue( outputStream, locateDatabaseDataSourceResponse);
        }
      }, APPLICATION_JSON_TYPE_UTF8 );

      return responseBuilder.build();
    }
    catch( IOException ioe )
    {
      throw new WritingJSONException( ioe.getMessage() );
    }
  }

  /**
   * Validates one findDataSources element, turns its metadata array into
   * FeatureCollectionMetadata, and appends a FindDataSourceRequest to the caller's list.
   */
  private void addToFindTableRequest( List<FindDataSourceRequest> requests, JsonNode jsonNode )
  {
    requireElement( jsonNode, FIND_TABLE_TABLENAME_ELEMENT );
    requireElement( jsonNode, FIND_TABLE_METADATA_ELEMENT );

    final JsonNode tableName = jsonNode.get( FIND_TABLE_TABLENAME_ELEMENT );
    final JsonNode metadataArray = jsonNode.get( FIND_TABLE_METADATA_ELEMENT );

    List<AbstractDataType> types = new ArrayList<AbstractDataType>();
    // A "metadata" value that is not an array yields an empty type list, which is still
    // unmarshalled.
    if( metadataArray != null && metadataArray.isArray() )
    {
      for( JsonNode metadata : metadataArray )
      {
        // Each metadata element is serialized back to a string and parsed by
        // GeoJsonObjectDeserializer; it must produce an AbstractDataType for the cast below to
        // succeed.
        GeoJsonObject abstractDataType = GeoJsonObjectDeserializer.deserializeGeoJsonObject( metadata.toString() );
        types.add( (AbstractDataType)abstractDataType );
      }
    }
    // read the metadata
    FeatureCollectionMetadata fcm = GeoJsonFeatureCollectionUnmarshaller.unmarshall( types );
    // create the request
    requests.add( new FindDataSourceRequest( tableName.asText(), fcm ) );
  }

  /**
   * Rejects a missing key and a key whose value is JSON null alike; jsonNode itself must be
   * non-null.
   */
  private void requireElement(JsonNode jsonNode, String element)
  {
    if( null == jsonNode.get( element ) || jsonNode.get( element ).isNull())
    {
      // The 400 response carries a plain text entity naming the missing property, e.g. "Request
      // property missing: url".
      throw new WebApplicationException(
                                         Response.status(
                                                          Response.Status.BAD_REQUEST ).entity( "Request property missing: " + element ).build() );
    }
  }

  /**
   * StringUtils.isEmpty fails only null and "", so a whitespace-only value such as " " passes.
   */
  private void requireParam( String name, String value )
  {
    if( StringUtils.isEmpty( value ) )
    {
      throw new WebApplicationException( Response.status( Response.Status.BAD_REQUEST ).entity( "Missing required parameter: " + name ).build() );
    }
  }

  private Map<String, Object> wrapResult( String key, Object value )
  {
    // Returns an immutable single-entry map, which Jackson writes as a one-field JSON object.
    return Collections.singletonMap( key, value );
  }

  // This method converts List<FindDataSourceResponse> to List<Map<String,List<String>>>
  // The key will have the connection name. The value will have the resource sub paths.
  private List<Map<String,List<String>>> processFindDataSourceResponse(
                                                                       List<FindDataSourceResponse> findTablesResponseList )
  {
    // All responses are merged into one map inside a one-element list, so an empty input gives
    // [{}].
    List<Map<String,List<String>>> responseAsList = new ArrayList<Map<String,List<String>>>();
    Map<String,List<String>> responseAsMap = new HashMap<String,List<String>>();

    //Create the Map
    for ( FindDataSourceResponse findDataSourceResponse : findTablesResponseList )
    {
      for ( DataSourcePaths paths : findDataSourceResponse.getDataSourcePaths() )
      {
        // A connection name seen again replaces the earlier paths; responses (c1,[a]) then
        // (c1,[b]) give [{"c1":["b"]}].
        responseAsMap.put( paths.getConnectionName(), paths.getResourceSubPaths() );
      }
    }
    responseAsList.add( responseAsMap );
    return responseAsList;
  }
}
