package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.feature.service.TableType;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.BrowseConnectionRequest;
import com.zalberio.midev.namedresource.service.DeleteNamedResourceResult;
import com.zalberio.midev.namedresource.service.FeatureTypeResponse;
import com.zalberio.midev.namedresource.service.HarvestRequest;
import com.zalberio.midev.namedresource.service.HarvestResponse;
import com.zalberio.midev.namedresource.service.LocateDataSourceRequest;
import com.zalberio.midev.namedresource.service.LocateDataSourceResponse;
import com.zalberio.midev.namedresource.service.LocateDatabaseDataSourceRequest;
import com.zalberio.midev.namedresource.service.LocateDatabaseDataSourceResponse;
import com.zalberio.midev.namedresource.service.MoveNamedResourceRequest;
import com.zalberio.midev.namedresource.service.MoveNamedResourceResult;
import com.zalberio.midev.namedresource.service.NamedResourceReference;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.SearchRequest;
import com.zalberio.midev.namedresource.service.SearchResponse;
import com.zalberio.midev.namedresource.service.SymbolInfo;
import com.zalberio.midev.namedresource.service.TestConnectionRequest;
import com.zalberio.midev.namedresource.service.UseConnectionResult;
import com.zalberio.midev.namedresource.service.ValidationInfo;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.WFSNamespaceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.namedresource.service.mws.ImportWorkspaceResult;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.DeleteNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.DeleteNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.GetUploadTableStatusRequest;
import com.zalberio.midev.service.namedresource.v1.GetUploadTableStatusResponse;
import com.zalberio.midev.service.namedresource.v1.ListNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.ListNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.SearchNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.SearchNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.SearchReferencedInRequest;
import com.zalberio.midev.service.namedresource.v1.SearchReferencedInResponse;
import com.zalberio.midev.service.namedresource.v1.SearchReferencesRequest;
import com.zalberio.midev.service.namedresource.v1.SearchReferencesResponse;
import com.zalberio.midev.service.namedresource.v1.UpdateNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.UpdateNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.UploadTableRequest;
import com.zalberio.midev.service.namedresource.v1.UploadTableResponse;
import com.zalberio.midev.service.namedresource.ws.v1.ServiceException;

import java.io.File;
import java.util.ArrayList;

/**
 * Provides access to tree of named resources that can be kept locally, or stored remotely on a server.
 * It is the API used by DataConnections to interface to their connections in a client/server setting. 
 * Most importantly it supports listing and translating the path of a resource from a short name to full name and vice versa.
 */
public interface INamedResourceServiceProxy {

    /**
     * Every method except dispose declares ServiceException, so each call must handle it. This
     * first group takes and returns the v1 request and response types.
     */
    public abstract AddNamedResourceResponse addNamedResource(
            AddNamedResourceRequest request) throws ServiceException;

    public abstract UpdateNamedResourceResponse updateNamedResource(
            UpdateNamedResourceRequest request) throws ServiceException;

    public abstract ReadNamedResourceResponse readNamedResource(
            ReadNamedResourceRequest request) throws ServiceException;

    public abstract DeleteNamedResourceResponse deleteNamedResource(
            DeleteNamedResourceRequest request) throws ServiceException;

    /**
     * Takes the same request as deleteNamedResource, but the result comes back as a
     * DeleteNamedResourceResult rather than the v1 response.
     */
    public abstract DeleteNamedResourceResult deleteNamedResourceREST(
            DeleteNamedResourceRequest request) throws ServiceException;

    /**
     * Batch delete: each outcome comes back inside a ProxyResultWrapper, and the lists are
     * ArrayList in both directions.
     */
    public abstract ArrayList<ProxyResultWrapper<DeleteNamedResourceResponse>> deleteNamedResources(
            ArrayList<DeleteNamedResourceRequest> requests)
            throws ServiceException;

    /**
     * Batch form of deleteNamedResourceREST, with results wrapped the same way.
     */
    public abstract ArrayList<ProxyResultWrapper<DeleteNamedResourceResult>> deleteNamedResourcesREST(
            ArrayList<DeleteNamedResourceRequest> requests)
            throws ServiceException;

    public abstract ListNamedResourceResponse listNamedResources(
            ListNamedResourceRequest request) throws ServiceException;

    public abstract SearchNamedResourceResponse searchNamedResources(
            SearchNamedResourceRequest request) throws ServiceException;

    public abstract SearchReferencesResponse searchReferences(
            SearchReferencesRequest request) throws ServiceException;

    /**
     * Takes the same request as searchReferences but returns a plain list of
     * NamedResourceReference.
     */
    public abstract ArrayList<NamedResourceReference> searchReferencesREST(
            SearchReferencesRequest request) throws ServiceException;

	public abstract SearchReferencedInResponse searchReferencedIn(SearchReferencedInRequest request) throws ServiceException;

	/**
	 * Takes the same request as searchReferencedIn and returns a plain list of
	 * NamedResourceReference.
	 */
	public abstract ArrayList<NamedResourceReference> searchReferencedInREST(SearchReferencedInRequest request) throws ServiceException;

	public abstract UploadTableResponse uploadTable(
            UploadTableRequest request) throws ServiceException;

	public abstract GetUploadTableStatusResponse getUploadTableStatus(
			GetUploadTableStatusRequest request) throws ServiceException;

	/**
	 * The request arrives with at most one trailing slash removed from its path, and with a
	 * non-null type filter and detail level, because DescriptionRequest fills in defaults.
	 */
	public abstract DescriptionResponse describe(
			DescriptionRequest request) throws ServiceException;

    /**
     * Returns the default analyst configuration definition.
     */
    public abstract AnalystConfigurationDefinition describeAnalystConfig() throws ServiceException;

	/**
	 * Batch describe: each DescriptionResponse comes back inside a ProxyResultWrapper.
	 */
	public abstract ArrayList<ProxyResultWrapper<DescriptionResponse>> describe(
			ArrayList<DescriptionRequest> requests)
			throws ServiceException;
    
    /**
     * Returns nothing, so a failed rename can only show up as an exception. replace is passed
     * through as given.
     */
    public abstract void rename(
            String path, String newName, boolean replace
            ) throws ServiceException;

	/**
	 * Takes the same three values as rename but returns a MoveNamedResourceResult.
	 */
	public abstract MoveNamedResourceResult moveNamedResource(String sourcePath, String destinationPath, boolean replace) throws ServiceException;

    /**
     * Batch move: each result comes back inside a ProxyResultWrapper.
     */
    public abstract ArrayList<ProxyResultWrapper<MoveNamedResourceResult>> moveNamedResources(
            ArrayList<MoveNamedResourceRequest> requests) throws ServiceException;

    /**
     * Harvest a Jakarta Feature Collection from a MapInfo Named table.
     * @param request request Specifies the NamedTableReference to harvest a Jakarta Feature Collection.
     * @return response Either a JakartaFeatureCollection or an array List(1) containing a Message if the process failed.
     * @throws ServiceException 
     */
    public abstract HarvestResponse harvest(HarvestRequest request) throws ServiceException;

	/**
	 * isSimpleView is passed as given. validateQuery below also takes bound parameters
	 * for the query.
	 */
	public abstract ValidationInfo validateQueryString(String query, boolean isSimpleView) throws ServiceException;

	public abstract ValidationInfo validateQuery(String query, ArrayList<BoundParameter> params, boolean isSimpleView) throws ServiceException;
    
    /**
     * Returns nothing, so a failed connection test can only show up as a thrown exception.
     */
    public abstract void testConnection( TestConnectionRequest request ) throws ServiceException;

    public abstract ArrayList<String> findCompatibleTablesForConnection( String connectionFullName ) throws ServiceException;

    /**
     * Finds which connections in the namedresources MRU folder can be merged with a specific data source.
     * Compatible connections must either be of the same type, which will be of the same type as the root schema
     * of the supplied data source, or the supplied data source will be accessible via WMS.
     * 
     * @param dataSourcePath
     * @return array of MRU connections able to use the supplied dataSource
     * @throws ServiceException
     */
    public abstract ArrayList<String> findCompatibleConnectionsForDataSource( String dataSourcePath ) throws ServiceException;
    
    public abstract boolean isFolderValidForDataSource( String folderPath, String dataSourcePath ) throws ServiceException;

	/**
	 * Takes the connection's full name and a list of table paths, and returns a list of
	 * UseConnectionResult.
	 */
	public abstract ArrayList<UseConnectionResult> updateTablesToUseConnection( String connectionFullName, ArrayList<String> tablePathList  ) throws ServiceException;

    public abstract IConnectionBrowserNode browseConnection( BrowseConnectionRequest request ) throws ServiceException;
    
    public abstract SearchResponse search( SearchRequest request ) throws ServiceException;

	/**
	 * Call when the source itself is not needed any more for client cleanup, i.e. a servlet client closing a session.
	 */
    public abstract void dispose();

    /**
     * Traverses all the available table or dataset definitions that starts with /Connections
     * @param requests
     * @return
     * @throws ServiceException
     */
    public abstract ArrayList<FindDataSourceResponse> findDataSources(ArrayList<FindDataSourceRequest> requests) throws ServiceException;

    /**
     * Looks for table or dataset definitions in specific directories that match possibly partially
     * the requested search. An example is the platform registry used during auto-alias phase. 
     * @param request
     * @return
     * @throws ServiceException
     */
    public abstract LocateDataSourceResponse locateDataSources(LocateDataSourceRequest request) throws ServiceException;

    /**
     * Looks for table, dataset or connection definitions in specific directories.
     * This query must match the requested criteria completely.
     * @param request
     * @return
     * @throws ServiceException
     */
    public abstract LocateDatabaseDataSourceResponse locateDatabaseDataSources(LocateDatabaseDataSourceRequest request) throws ServiceException;

    /**
     * Creates a unique resource name based on the given name.
     * This will not be used with the unchanged name as a result but
     * it's the next best alternate in case the unchanged name fails.
     * @param name An unique resource name.
     * @return an unique resource name.
     * @throws ServiceException
     */
    public abstract String createUniqueName(String name) throws ServiceException;
    
    /**
     * Adds a named resource to the catalog specifying a path starting from the root and
     * ending with the name without file extension.
     * <p>
     * Example: "Connections/MyExcel/MyWorkSheet, "MyWorkSheet" will become the name of the resource in a
     * folder "Connections/MyExcel".</p>
     * <p>
     * The definition parameter will provide the name of the resource, this does not need to be 
     * the same as the last part of the path.
     * </p>
     * @param path the path of the resource to add, must not be a folder, must not exist.
     * @param definition the definition of the resource to add, must not be null.
     * @throws ServiceException
     */
    public abstract void addNamedResource(String path, IResourceDefinition definition) throws ServiceException;

    /**
     * Updates a named resource to the catalog specifying a path starting from the root and
     * ending with the name without file extension.
     * <p>
     * Example: "Connections/MyExcel/MyWorkSheet", "MyWorkSheet" will become the name of the resource in a
     * folder "Connections/MyExcel".</p>
     * <p>
     * The definition parameter will provide the name of the resource, this does not need to be 
     * the same as the last part of the path.
     * </p>
     * @param path the path of the resource to add, must not be a folder, must not exist.
     * @param definition the definition of the resource to add, must not be null.
     * @throws ServiceException
     */
    public abstract void updateNamedResource(String path, IResourceDefinition definition) throws ServiceException;

    /**
     * Import a MapInfo Workspace.
     *
     * @param workspaceXml MapInfo Workspace XML.
     * @param folderPath Full path where the resources will be placed in the repository.
     * @param connectionPath Repository connection file upon which the imported resources will be placed.
     * @param localPath the folder the workspace's files are found in, or null for the connection's own folder.
     * @return an instance containing the "best" path (to map, for example) and a list of (resource path, resource definition) pairs of resources to create.
     * @throws ServiceException
     */
    public abstract ImportWorkspaceResult importMapInfoWorkspace(String workspaceXml, String folderPath, File connectionPath, String localPath) throws ServiceException;

    /**
     * Retrieve a list of resource names (path+name) under the specified folder that match the specified ResourceType
     * @param folderPath
     * @param resourceType
     * @return
     * @throws ServiceException
     */
    public abstract ArrayList<String> getResourceNames(String folderPath,
			NamedResourceType resourceType) throws ServiceException;

    /**
     * Takes a list of folder or resource names and returns a filtered list of only those which are permitted for the client user.
     * 
     * @param names to be filtered
     * @return matching resources only
     * @throws ServiceException
     */
    public abstract ArrayList<String> filterResources( ArrayList<String> names ) throws ServiceException;

    /**
     * Returns true when the path can be written to with the user creds or clientTokens passed into this instance of the NamedResourceServiceProxy.
     * Remember than nodes may not exist but if the parent node has write permissions to the user then you can "add" to that node.
     * @param path The full named resource path of the node required
     * @return true if can write, false if you do not have permissions.
     * @throws ServiceException
     */
    public abstract boolean hasWritePermission(String path) throws ServiceException;    
    
	public abstract ArrayList<String> listSymbolFolders() throws ServiceException;
	public abstract ArrayList<SymbolInfo> getCustomSymbols(String path, boolean withThumbnails) throws ServiceException;
	public abstract void saveCustomSymbol(String path, String thumbnail) throws ServiceException;
	public abstract void deleteCustomSymbol(String symbolPath) throws ServiceException;
	/**
	 * The users folder calls take a list of user names, while listUsersFolder takes none.
	 */
	public abstract void createUsersFolder(ArrayList<String> users) throws ServiceException;	
	public abstract void deleteUsersFolder(ArrayList<String> users) throws ServiceException;
	public abstract ArrayList<String> listUsersFolder() throws ServiceException;

	// operations
	public abstract byte[] getThumbnail(String name) throws ServiceException;
	/**
	 * The thumbnail goes in as a String, while getThumbnail returns a byte array.
	 */
	public abstract void putThumbnail(String definitionName, String thumbail) throws ServiceException;
	public abstract ArrayList<String> searchTableReferences(String path, TableType type) throws ServiceException;

	public abstract ArrayList<FeatureTypeResponse> getFeatureTypes(String namespaceGuid) throws ServiceException;

	// WFS Namespace management API
	public abstract void addWFSNamespace(String path, WFSNamespaceDefinition newDef) throws ServiceException;
	/**
	 * Update takes a full definition. Delete below takes the namespace identifier instead.
	 */
	public abstract void updateWFSNamespace(String path, WFSNamespaceDefinition updatedDef) throws ServiceException;
	public abstract void deleteWFSNamespace(String path, String identifier) throws ServiceException;


}
