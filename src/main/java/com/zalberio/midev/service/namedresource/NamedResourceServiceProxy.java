/*
 * Accepts web-service style requests for repository named resources, checks them, hands each one
 * to the NamedResourceService held in m_service, and wraps the service's results back into
 * response objects. Most public methods follow one pattern: check the path arguments, delegate,
 * copy the request id into the response, and send any failure through buildServiceException so
 * callers receive a ServiceException with a fault built for a locale. Batch methods loop over the
 * single-item methods and record a result or an exception for each path, so one failure does not
 * stop the rest. The describe methods and searchTableReferences open and release their own
 * repository Session, and dispose releases the shared service.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.admin.IAdministration;
import com.zalberio.midev.collections.Collections;
import com.zalberio.midev.common.EnvinsaRuntimeException;
import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.SimpleConnectionBrowserNode;
import com.zalberio.midev.feature.jaxb.v1.FeatureCollectionUnmarshaller;
import com.zalberio.midev.feature.service.FeatureServiceOperations;
import com.zalberio.midev.feature.service.TableType;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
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
import com.zalberio.midev.namedresource.service.NamedResource;
import com.zalberio.midev.namedresource.service.NamedResourceReference;
import com.zalberio.midev.namedresource.service.NamedResourceService;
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
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.PathNotFoundException;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.security.SpringSecurityContext;
import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.service.namedresource.jaxb.v1.NamedResourceMarshaller;
import com.zalberio.midev.service.namedresource.jaxb.v1.NamedResourceReferenceMarshaller;
import com.zalberio.midev.service.namedresource.jaxb.v1.NamedResourceUnmarshaller;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.AddNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.DeleteNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.DeleteNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.GetUploadTableStatusRequest;
import com.zalberio.midev.service.namedresource.v1.GetUploadTableStatusResponse;
import com.zalberio.midev.service.namedresource.v1.ListNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.ListNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.NamedResourceReferences;
import com.zalberio.midev.service.namedresource.v1.NamedResourcedInReference;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceRequest;
import com.zalberio.midev.service.namedresource.v1.ReadNamedResourceResponse;
import com.zalberio.midev.service.namedresource.v1.Resource;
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
import com.zalberio.midev.util.LogExceptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.w3c.dom.Element;

/**
 * @see INamedResourceServiceProxy
 */
@LogExceptions
public class NamedResourceServiceProxy implements IAdministration, INamedResourceServiceProxy
{
    /**
     * Shared by every instance; buildServiceException logs each failure here at debug level, and
     * the thumbnail methods log which path failed.
     */
    private static final Logger LOG = LoggerFactory.getLogger(NamedResourceServiceProxy.class);

    /**
     * Created in the constructor and used by nearly every public method; dispose releases it, and
     * its null check covers a proxy whose service was never created.
     */
    private NamedResourceService m_service = null;

    /**
     * Creates the core service eagerly, then registers a SpringSecurityContext only when
     * SecurityContextHolder has none, so building several proxies does not add duplicate contexts.
     */
    public NamedResourceServiceProxy()
    {
        m_service = new NamedResourceService();
        LOG.debug("NamedResource: NamedResource Service is initialized.");

        if (SecurityContextHolder.getSecurityContext(SpringSecurityContext.class) == null)
        {
            SecurityContextHolder.getSecurityContexts().add(new SpringSecurityContext());
        }
    }

    /**
     * The configuration readers are ignored; the proxy reads nothing from them before use.
     */
    public void requireInitialization(Iterable<IConfigurationReader> iterable)
    {
    }

    @Override
    public AddNamedResourceResponse addNamedResource(AddNamedResourceRequest request) throws ServiceException
    {
        // Checks run in this order and stop at the first failure: missing resource gives E062001,
        // null or empty path gives E062005, a path rejected by isNotValidPath gives E062002 with
        // the path, and missing resource content gives E062003. The resource is checked before
        // getAny so that getAny is never called on null.
        try
        {
            if (request.getResource() == null)
            {
                throw new NamedResourceRuntimeException("E062001");
            }
            else if (request.getPath() == null || request.getPath().equalsIgnoreCase(""))
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if (this.isNotValidPath(request.getPath()))
            {
                throw new NamedResourceRuntimeException("E062002", request.getPath());
            }
            else if (request.getResource().getAny() == null)
            {
                throw new NamedResourceRuntimeException("E062003");
            }

            AddNamedResourceResponse response = new AddNamedResourceResponse();
            // The request id is echoed back so the caller can match this response to its request.
            response.setId(request.getId());

            // The content is expected to be a DOM Element; any other object fails the cast with a
            // ClassCastException, which the catch below turns into a ServiceException.
            Element element = (Element) request.getResource().getAny();
            // The element is serialised to an XML string because the core service takes text; the
            // status it returns goes into the response unchanged.
            response.setStatus(m_service.addNamedResource(request.getPath(), NamedResourceServiceUtilities.xmlToString(element)));
            return response;
        }
        catch (Exception ex)
        {
            // Every failure, including the NamedResourceRuntimeExceptions thrown above, is
            // converted using the locale the caller asked for rather than the server default.
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public UpdateNamedResourceResponse updateNamedResource(UpdateNamedResourceRequest request) throws ServiceException
    {
        try
        {
            // Runs the same four checks, in the same order and with the same codes, as
            // addNamedResource, so both methods reject the same input.
            if (request.getResource() == null)
            {
                throw new NamedResourceRuntimeException("E062001");
            }
            else if (request.getPath() == null || request.getPath().equalsIgnoreCase(""))
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if (this.isNotValidPath(request.getPath()))
            {
                throw new NamedResourceRuntimeException("E062002", request.getPath());
            }
            else if (request.getResource().getAny() == null)
            {
                throw new NamedResourceRuntimeException("E062003");
            }

            UpdateNamedResourceResponse response = new UpdateNamedResourceResponse();
            response.setId(request.getId());

            // Reading content
            Element element = (Element) request.getResource().getAny();
            // Like add, the element is sent to the core service as a string, and the status it
            // returns is copied into the response.
            response.setStatus(m_service.updateNamedResource(request.getPath(), NamedResourceServiceUtilities.xmlToString(element)));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public DeleteNamedResourceResponse deleteNamedResource(DeleteNamedResourceRequest request) throws ServiceException
    {
        try
        {
            // Deletion needs only a path, so only the two path checks apply here, giving E062005
            // and then E062002.
            if(request.getPath() == null || request.getPath().equalsIgnoreCase(""))
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if (this.isNotValidPath(request.getPath()))
            {
                throw new NamedResourceRuntimeException("E062002", request.getPath());
            }

            DeleteNamedResourceResponse response = new DeleteNamedResourceResponse();
            response.setId(request.getId());
            // isForceDeleteReferencedResource returns a Boolean that may be null; null is treated
            // as false so the unboxing cannot throw.
            boolean forceDelete = request.isForceDeleteReferencedResource() != null ? request.isForceDeleteReferencedResource() : false;
            DeleteNamedResourceResult result = m_service.deleteNamedResource(request.getPath(), forceDelete);
            // The outcome flag and the list of referencing resources come from the one
            // DeleteNamedResourceResult, so the caller can see which resources were reported with
            // it.
            response.setStatus(result.isDeleted());
            response.getReferencingResource().addAll(result.getRefs());
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public DeleteNamedResourceResult deleteNamedResourceREST(DeleteNamedResourceRequest request) throws ServiceException
    {
        try
        {
            // Applies the same checks as deleteNamedResource, but returns the core
            // DeleteNamedResourceResult directly instead of copying it into a web-service
            // response.
            if(request.getPath() == null || request.getPath().equalsIgnoreCase(""))
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if (this.isNotValidPath(request.getPath()))
            {
                throw new NamedResourceRuntimeException("E062002", request.getPath());
            }

            boolean forceDelete = request.isForceDeleteReferencedResource() != null ? request.isForceDeleteReferencedResource() : false;
            return m_service.deleteNamedResource(request.getPath(), forceDelete);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public ArrayList<ProxyResultWrapper<DeleteNamedResourceResponse>> deleteNamedResources(ArrayList<DeleteNamedResourceRequest> requests) throws ServiceException
    {
        // Results keep the order of the input requests, one wrapper per request, each keyed by the
        // request path.
        ArrayList<ProxyResultWrapper<DeleteNamedResourceResponse>> results = new ArrayList<>();
        for( DeleteNamedResourceRequest request : requests)
        {
            try
            {
                // Each call goes through the public single-item method, so every item gets the
                // same validation and error conversion.
                DeleteNamedResourceResponse result = this.deleteNamedResource(request);
                results.add(new ProxyResultWrapper<>(request.getPath(), result));
            }
            catch(Exception ex)
            {
                // The exception is stored instead of thrown, so later requests are still
                // processed; here it is already the ServiceException built by deleteNamedResource.
                results.add(new ProxyResultWrapper<>(request.getPath(), ex));
            }
        }

        return results;
    }

    @Override
    public ArrayList<ProxyResultWrapper<DeleteNamedResourceResult>> deleteNamedResourcesREST(ArrayList<DeleteNamedResourceRequest> requests) throws ServiceException
    {
        ArrayList<ProxyResultWrapper<DeleteNamedResourceResult>> results = new ArrayList<>();
        for( DeleteNamedResourceRequest request : requests)
        {
            try
            {
                // Uses the REST variant, so each successful wrapper holds the raw core result
                // instead of a web-service response.
                DeleteNamedResourceResult result = this.deleteNamedResourceREST(request);
                results.add(new ProxyResultWrapper<>(request.getPath(), result));
            }
            catch(Exception ex)
            {
                results.add(new ProxyResultWrapper<>(request.getPath(), ex));
            }
        }

        return results;
    }

    @Override
    public ReadNamedResourceResponse readNamedResource(ReadNamedResourceRequest request) throws ServiceException
    {
        try
        {
            // Same path checks as delete: E062005 for null or empty, E062002 for "/", "?" or a
            // path without a leading slash.
            if(request.getPath() == null || request.getPath().equalsIgnoreCase(""))
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if(this.isNotValidPath(request.getPath()))
            {
                throw new NamedResourceRuntimeException("E062002", request.getPath());
            }

            Resource record = new Resource();
            NamedResource named_resource = m_service.readNamedResource(request.getPath());

            // Reverses the serialisation done by add and update: the stored XML string is parsed
            // back into a DOM Element to fill the response's any content.
            record.setAny(NamedResourceServiceUtilities.getXmlDocElement(named_resource.getResourceXml()));

            ReadNamedResourceResponse response = new ReadNamedResourceResponse();
            response.setId(request.getId());
            response.setResource(record);
            // The core resource type is marshalled separately into the web-service type, because
            // the Resource record carries only the XML.
            response.setResourceType(NamedResourceMarshaller.marshal(named_resource.getResourceType()));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public ListNamedResourceResponse listNamedResources(ListNamedResourceRequest request) throws ServiceException
    {
        try
        {
            String path = request.getPath();
            // Unlike the single-resource methods, an empty or missing path is allowed here and
            // means the repository root "/".
            if (path == null || path.isEmpty())
                path = "/";

            // The requested type is unmarshalled into the core enum; how a missing type is handled
            // is left to NamedResourceUnmarshaller.
            NamedResourceType namedResourceType = NamedResourceUnmarshaller.unmarshal(request.getResourceType());
            List<NamedResource> namedResourceList = m_service.listNamedResource(path, namedResourceType);
            ListNamedResourceResponse response = new ListNamedResourceResponse();
            response.setId(request.getId());
            // getNamedResourceList drops any resource whose marshalled type is null, so the
            // response can hold fewer entries than the service returned.
            response.getNamedResource().addAll(getNamedResourceList(namedResourceList));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public SearchNamedResourceResponse searchNamedResources(SearchNamedResourceRequest request) throws ServiceException
    {
        // The response and its id are created before the try block because the id copy cannot
        // fail, and only the search itself needs error conversion.
        SearchNamedResourceResponse response = new SearchNamedResourceResponse();
        response.setId(request.getId());
        try
        {
            // Only the contains term is required, and a null term gives E062006. The type and path
            // are optional, and the path falls back to the root.
            if (request.getContains() == null)
            {
                throw new NamedResourceRuntimeException("E062006");
            }
            NamedResourceType namedResourceType = NamedResourceUnmarshaller.unmarshal(request.getResourceType());
            String path = request.getPath();
            if(path == null || path.isEmpty())
                path = "/";
            List<NamedResource> namedResourceList = m_service.searchNamedResource(path, request.getContains(), namedResourceType);
            response.getNamedResource().addAll(getNamedResourceList(namedResourceList));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    /**
     * @see INamedResourceServiceProxy
     */
    @Override
    public SearchReferencesResponse searchReferences(SearchReferencesRequest request) throws ServiceException
    {
        // The REST variant does the validation and searching; any ServiceException it throws
        // passes through buildServiceException unchanged, because that method returns
        // ServiceExceptions as they are.
        SearchReferencesResponse response = new SearchReferencesResponse();
        response.setId(request.getId());
        try
        {
            List<NamedResourceReference> namedResourceReferences = searchReferencesREST(request);
            // Converts each core reference into the web-service form and drops entries whose
            // marshalled type is null.
            response.getNamedResource().addAll(this.getReferencesList(namedResourceReferences));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    /**
     * @see INamedResourceServiceProxy
     */
    @Override
    public ArrayList<NamedResourceReference> searchReferencesREST(SearchReferencesRequest request) throws ServiceException
    {
        try
        {
            // The paths of the resources to look up are required and give E062006 when null, the
            // same code searchNamedResources uses. The search scope defaults to the root.
            if (request.getNamedResourcePath() == null)
            {
                throw new NamedResourceRuntimeException("E062006");
            }
            String path = request.getSearchPath();
            if(path == null || path.isEmpty())
                path = "/";
            // Copied into a new ArrayList because the interface promises an ArrayList, whatever
            // List type the service returns.
            return new ArrayList<NamedResourceReference>(m_service.searchReferences(path, request.getNamedResourcePath()));
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    /**
     * @see INamedResourceServiceProxy
     */
    @Override
    public SearchReferencedInResponse searchReferencedIn(SearchReferencedInRequest request) throws ServiceException
    {
        SearchReferencedInResponse response = new SearchReferencedInResponse();
        response.setId(request.getId());
        try
        {
            // Shares the REST variant's checks and search, then converts each reference into the
            // referenced-in web-service form.
            List<NamedResourceReference> namedResourceReferences = searchReferencedInREST(request);
            response.getNamedResource().addAll(this.getReferencedInList(namedResourceReferences));
            return response;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    /**
     * @see INamedResourceServiceProxy
     */
    @Override
    public ArrayList<NamedResourceReference> searchReferencedInREST(SearchReferencedInRequest request) throws ServiceException
    {
        try
        {
            // Mirrors searchReferencesREST but asks the service for referenced-in links. A null
            // resource path list gives E062006 and the scope defaults to "/".
            if (request.getNamedResourcePath() == null)
            {
                throw new NamedResourceRuntimeException("E062006");
            }
            String path = request.getSearchPath();
            if(path == null || path.isEmpty())
                path = "/";
            return new ArrayList<NamedResourceReference>(m_service.searchReferencedIn(path, request.getNamedResourcePath()));
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, request.getLocale());
        }
    }

    @Override
    public UploadTableResponse uploadTable(UploadTableRequest request) throws ServiceException
    {
        // Always fails: an UnsupportedOperationException is wrapped with the server's default
        // locale, since the request's locale is not consulted.
        throw buildServiceException(new UnsupportedOperationException("Function is no longer supported."), Locale.getDefault().toString());
    }

    @Override
    public GetUploadTableStatusResponse getUploadTableStatus(GetUploadTableStatusRequest request) throws ServiceException
    {
        // Always fails in the same way as uploadTable, whatever the request holds.
        throw buildServiceException(new UnsupportedOperationException("Function is no longer supported."), Locale.getDefault().toString());
    }

    @Override
    public DescriptionResponse describe(DescriptionRequest request) throws ServiceException
    {
        // The session is declared outside the try block so the finally block can log out; it stays
        // null if login itself fails, and then no logout is attempted.
        Session session = null;
        DescriptionResponse result;

        try
        {
            session = Repository.login();

            // DescriptionHelper gets this proxy as well as the session, so it can call back into
            // the proxy's methods while building the description.
            DescriptionHelper helper = new DescriptionHelper(session, this);
            result = helper.describe(request);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
        finally
        {
            // Logout runs on success and on failure, so a repository session is never kept after
            // the call.
            if (session != null)
                Repository.logout(session);
        }

        // Reached only on success, because the catch block always throws; result is therefore
        // assigned here.
        return result;
    }

    @Override
    public AnalystConfigurationDefinition describeAnalystConfig() throws ServiceException
    {
        try
        {
            // Pass-through to the core service; only the error conversion is added, using the
            // default locale.
            return m_service.describeAnalystConfig();
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<ProxyResultWrapper<DescriptionResponse>> describe(ArrayList<DescriptionRequest> requests) throws ServiceException
    {
        ArrayList<ProxyResultWrapper<DescriptionResponse>> results = new ArrayList<>();
        Session session = null;

        // One session and one helper serve the whole batch, so there is a single login and logout
        // however many requests there are.
        try
        {
            session = Repository.login();
            DescriptionHelper helper = new DescriptionHelper(session, this);

            for (DescriptionRequest request : requests)
            {
                try
                {
                    results.add(new ProxyResultWrapper<>(request.getPath(), helper.describe(request)));
                }
                catch (Exception ex)
                {
                    // Unlike the other batch methods, failures here are converted to
                    // ServiceException before they are stored, so each wrapper carries a fault
                    // ready for the caller.
                    results.add(new ProxyResultWrapper<>(request.getPath(), buildServiceException(ex, Locale.getDefault().toString())));
                }
            }
        }
        catch (Exception ex)
        {
            // Reached only when login or creating the helper fails; per-request failures are
            // caught inside the loop and never get here.
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
        finally
        {
            if (session != null)
                Repository.logout(session);
        }

        return results;
    }

    @Override
    public void rename(String originalResourcePath, String newResource, boolean force) throws ServiceException
    {
        try
        {
            // The new name must be a single path segment. A name containing "/" gives E062008, and
            // the exception is wrapped here so the catch below can rethrow it as it is.
            if (newResource.contains("/"))
            {
                throw buildServiceException(new NamedResourceRuntimeException("E062008"), Locale.getDefault().toString());
            }

            // Keeps the parent folder of the original path, including its trailing slash, and
            // appends the new name. For example "/maps/old" with "new" becomes "/maps/new". With
            // no slash, lastIndexOf gives -1, the prefix is empty, and the path becomes just
            // "new".
            String newResourcePath = originalResourcePath.substring(0, originalResourcePath.lastIndexOf('/') + 1) + newResource;

            // Rename is a move within the same folder; the move result is discarded because this
            // method returns nothing.
            m_service.moveNamedResource(originalResourcePath, newResourcePath, force);
        }
        catch (ServiceException sx)
        {
            // Caught separately so the ServiceException built above is thrown unchanged instead of
            // passing back through the generic branch.
            throw sx;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public MoveNamedResourceResult moveNamedResource(String originalResourcePath, String newResource, boolean force) throws ServiceException
    {
        try
        {
            // All four emptiness checks share E062005. Both arguments are full paths here, unlike
            // rename, where the second argument is a bare name.
            if (originalResourcePath == null || originalResourcePath.isEmpty() || newResource == null || newResource.isEmpty())
            {
                throw new NamedResourceRuntimeException("E062005");
            }
            else if (this.isNotValidPath(originalResourcePath))
            {
                throw new NamedResourceRuntimeException("E062002", originalResourcePath);
            }
            else if (this.isNotValidPath(newResource))
            {
                throw new NamedResourceRuntimeException("E062002", newResource);
            }

            // The force flag is passed through untouched; what it overrides is decided by the core
            // service.
            return m_service.moveNamedResource(originalResourcePath, newResource, force);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<ProxyResultWrapper<MoveNamedResourceResult>> moveNamedResources(ArrayList<MoveNamedResourceRequest> requests) throws ServiceException
    {
        ArrayList<ProxyResultWrapper<MoveNamedResourceResult>> results = new ArrayList<>();
        for( MoveNamedResourceRequest request : requests)
        {
            try
            {
                // Each request goes through the single-item method, so both paths get the same
                // checks. Failures are kept per original path.
                MoveNamedResourceResult result = this.moveNamedResource( request.getOriginalPath(), request.getTargetPath(), request.isForceMove());
                results.add(new ProxyResultWrapper<>(request.getOriginalPath(), result));
            }
            catch(Exception ex)
            {
                results.add(new ProxyResultWrapper<>(request.getOriginalPath(), ex));
            }
        }

        return results;
    }

    @Override
    public ImportWorkspaceResult importMapInfoWorkspace(final String xmlString, final String repositoryPath, final File fileConnectionPath, final String localPath) throws ServiceException
    {
        try
        {
            // Pure pass-through. The XML, the repository target and the file and local paths reach
            // the core service unchanged.
            return m_service.importMapInfoWorkspace(xmlString, repositoryPath, fileConnectionPath, localPath);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> getResourceNames(String startingPath, NamedResourceType namedResourceType) throws ServiceException
    {
        try
        {
            // The service returns a List; it is copied into an ArrayList to match the interface's
            // return type.
            List<String> namedResourceNames = m_service.getResourceNames(startingPath, namedResourceType);
            return NamedResourceServiceUtilities.toArrayList(namedResourceNames);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> listSymbolFolders() throws ServiceException
    {
        try
        {
            // Same pattern as getResourceNames: delegate, then convert to ArrayList.
            List<String> symbolFolders = m_service.listSymbolFolders();
            return NamedResourceServiceUtilities.toArrayList(symbolFolders);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<SymbolInfo> getCustomSymbols(String startPath, boolean includeImage) throws ServiceException
    {
        try
        {
            // includeImage is passed straight to the service, which decides whether image data is
            // included with each SymbolInfo.
            List<SymbolInfo> symbolInfoList = m_service.getCustomSymbols(startPath, includeImage);
            return NamedResourceServiceUtilities.toArrayList(symbolInfoList);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void saveCustomSymbol(String startPath, String base64Image) throws ServiceException
    {
        try
        {
            // The image string is passed on as given; decoding and storage are left to the core
            // service.
            m_service.saveCustomSymbol(startPath, base64Image);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void deleteCustomSymbol(String startPath) throws ServiceException
    {
        try
        {
            // Only error conversion is added; the service does any existence checks.
            m_service.deleteCustomSymbol(startPath);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> filterResources(ArrayList<String> resources) throws ServiceException
    {
        // Always throws. As the message says, filtering is done by the proxy adapter layer, not
        // here.
        throw buildServiceException(new UnsupportedOperationException("This logic is handled on the proxy adapter."), Locale.getDefault().toString());
    }

    /**
     * @see INamedResourceServiceProxy
     */
    @Override
    public boolean hasWritePermission(String resourcePath) throws ServiceException
    {
        // Always throws, like filterResources; permission checks are left to the adapter layer.
        throw buildServiceException(new UnsupportedOperationException("This logic is handled on the proxy adapter."), Locale.getDefault().toString());
    }

    @Override
    public void addNamedResource(String path, IResourceDefinition definition) throws ServiceException
    {
        try
        {
            // Takes a typed definition instead of XML and, unlike the request-based overload, runs
            // no path checks here; validation is left to the core service.
            m_service.addNamedResource(path, definition);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void updateNamedResource(String path, IResourceDefinition definition) throws ServiceException
    {
        try
        {
            // Typed counterpart of the request-based update; again no path checks run in this
            // class.
            m_service.updateNamedResource(path, definition);
        }
        catch(Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void testConnection(TestConnectionRequest request) throws ServiceException
    {
        try
        {
            // A connection that fails the test surfaces as the service's exception, which is
            // converted to a ServiceException.
            m_service.testDatabaseConnection(request);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> findCompatibleTablesForConnection(String namedConnectionPath) throws ServiceException
    {
        try
        {
            List<String> results = m_service.findCompatibleTablesForConnection(namedConnectionPath);
            // The project's Collections helper turns the service's List into the ArrayList this
            // method must return.
            return Collections.asArrayList(results);
        }
        catch (Exception ex)
        {
            throw this.buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> findCompatibleConnectionsForDataSource(String dataSourcePath) throws ServiceException
    {
        try
        {
            List<String> results = m_service.findCompatibleConnectionsForDataSource(dataSourcePath);
            return Collections.asArrayList(results);
        }
        catch (Exception ex)
        {
            throw this.buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public boolean isFolderValidForDataSource(String folderPath, String dataSourcePath) throws ServiceException
    {
        try
        {
            // The boolean comes straight from the service; only failures are changed, into
            // ServiceException.
            return m_service.isFolderValidForDataSource(folderPath, dataSourcePath);
        }
        catch (Exception ex)
        {
            throw this.buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<UseConnectionResult> updateTablesToUseConnection(String namedConnectionPath, ArrayList<String> namedTablePaths) throws ServiceException
    {
        try
        {
            // The service reports per-table outcomes instead of throwing for each table, so one
            // bad table does not stop the others.
            List<UseConnectionResult> results = m_service.updateTables(namedConnectionPath, namedTablePaths);
            for(UseConnectionResult result : results)
            {
                if (result.getError() != null)
                {
                    // Each per-table error is replaced in place with its ServiceException form, so
                    // callers inspect the same fault type that is thrown elsewhere.
                    result.setError(this.buildServiceException(result.getError(), Locale.getDefault().toString()));
                }
            }
            return Collections.asArrayList(results);
        }
        catch (Exception ex)
        {
            throw this.buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public IConnectionBrowserNode browseConnection(BrowseConnectionRequest request) throws ServiceException
    {
        try
        {
            // The core result is wrapped in a SimpleConnectionBrowserNode so the caller receives
            // the IConnectionBrowserNode interface type.
            return new SimpleConnectionBrowserNode(m_service.browseConnection(request));
        }
        catch (Exception ex)
        {
            throw this.buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public HarvestResponse harvest(HarvestRequest request) throws ServiceException
    {
        try
        {
            // The request and the response both pass through unchanged; only exceptions are
            // converted.
            return m_service.harvest(request);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ValidationInfo validateQueryString(String query, boolean isSimpleView) throws ServiceException
    {
        try
        {
            // isSimpleView is passed through; this method adds nothing to the check except error
            // conversion.
            return m_service.validateQueryString(query, isSimpleView);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ValidationInfo validateQuery(String query, ArrayList<BoundParameter> boundParameters, boolean isSimpleView) throws ServiceException
    {
        try
        {
            // Same as validateQueryString, but with bound parameters passed along with the query.
            return m_service.validateQuery(query, boundParameters, isSimpleView);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public SearchResponse search(SearchRequest request) throws ServiceException
    {
        try
        {
            // The core SearchRequest and SearchResponse types are used directly, with no
            // marshalling.
            return m_service.search(request);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void createUsersFolder(ArrayList<String> users) throws ServiceException
    {
        try
        {
            // The whole user list goes to the service in one call; any failure fails the entire
            // call.
            m_service.createUsersFolder(users);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void deleteUsersFolder(ArrayList<String> users) throws ServiceException
    {
        try
        {
            // Mirrors createUsersFolder: one service call for the whole list.
            m_service.deleteUsersFolder(users);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> listUsersFolder() throws ServiceException
    {
        try
        {
            // Copies the service's result into a new ArrayList to match the interface type.
            return new ArrayList<>(m_service.listUsersFolder());
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public byte[] getThumbnail(String path) throws ServiceException
    {
        try
        {
            return m_service.getThumbnail(path);
        }
        catch (Exception ex)
        {
            // The path is logged at debug level before conversion, because the converted fault
            // need not mention which project failed.
            LOG.debug("Failed to get thumbnail of the project at " + path);
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void putThumbnail(String path, String thumbnailImageStr) throws ServiceException
    {
        try
        {

            m_service.putThumbnail(path, thumbnailImageStr);
        }
        catch (Exception ex)
        {
            // As with getThumbnail, the failing path is logged before the error is converted.
            LOG.debug("Failed to save thumbnail of the project at " + path);
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<String> searchTableReferences(String path, final TableType tableType) throws ServiceException
    {
        // The session is only for checking the path and is closed when this block ends, before the
        // reference search below. The path must exist and be a NAMED_TABLE; a missing path gives
        // PathNotFoundException.
        try (Session session = Repository.login())
        {
            if(session.pathExists(path))
            {
                NamedResourceServiceUtilities.validateResourceType(path, NamedResourceType.NAMED_TABLE, session);
            }
            else
            {
                throw new PathNotFoundException("RepositoryEx_PathNotFound", path);
            }
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }

        // Searches the whole repository from "/" for resources linked to this single table path.
        SearchReferencedInRequest searchReferencedInRequest = new SearchReferencedInRequest();
        searchReferencedInRequest.setSearchPath("/");
        searchReferencedInRequest.getNamedResourcePath().addAll(java.util.Collections.singletonList(path));
        ArrayList<NamedResourceReference> referencedIns = searchReferencedInREST(searchReferencedInRequest);

        // Keeps only the paths of linked resources that are named tables, dropping other resource
        // types.
        List<String> referencedInTables = filterReferences(referencedIns, NamedResourceType.NAMED_TABLE);

        // Gets the table names of the requested type from FeatureServiceOperations, so that only
        // names appearing in both lists survive the intersection below.
        List<String> tables = FeatureServiceOperations.listTableNames(tableType);

        // CollectionUtils.intersection keeps elements found in both lists, each repeated at most
        // as often as in the list where it appears fewer times. For example ["/t1","/t1","/t2"]
        // with ["/t1"] gives ["/t1"].
        return new ArrayList<>(CollectionUtils.intersection(referencedInTables, tables));
    }

    private List<com.zalberio.midev.service.namedresource.v1.NamedResource> getNamedResourceList(List<NamedResource> namedResourceList)
    {
        // A null or empty input returns an immutable empty list. Callers only addAll from it, so
        // immutability does no harm.
        if (namedResourceList == null || namedResourceList.isEmpty())
        {
            return java.util.Collections.emptyList();
        }

        List<com.zalberio.midev.service.namedresource.v1.NamedResource> responseList = new ArrayList<>();
        // If content exists, add to result
        for (NamedResource namedResource : namedResourceList)
        {
            // Each core resource is marshalled on its own, and the null-type test below is applied
            // to the marshalled result, not to the core object.
            com.zalberio.midev.service.namedresource.v1.NamedResource resource = NamedResourceMarshaller.marshal(namedResource);
            // Resources without a resource type are skipped
            if(resource.getResourceType() != null)
            {
                responseList.add(resource);
            }
        }
        return responseList;
    }

    private List<NamedResourceReferences> getReferencesList(List<NamedResourceReference> references)
    {
        // Same empty-input rule and null-type filter as getNamedResourceList, but using the
        // references marshaller.
        if (references == null || references.isEmpty())
            return java.util.Collections.emptyList();

        List<NamedResourceReferences> responseList = new ArrayList<>();
        // If content exists, add to result
        for (NamedResourceReference reference : references)
        {
            NamedResourceReferences resourceReferences = NamedResourceReferenceMarshaller.marshalReferences(reference);
            if (resourceReferences.getResourceType() != null)
                responseList.add(resourceReferences);
        }
        return responseList;
    }

    private List<NamedResourcedInReference> getReferencedInList(List<NamedResourceReference> references)
    {
        if (references == null || references.isEmpty())
            return java.util.Collections.emptyList();

        List<NamedResourcedInReference> responseList = new ArrayList<>();
        // If content exists, add to result
        for (NamedResourceReference reference : references)
        {
            // Uses marshalReferencedIn rather than marshalReferences, so the same core reference
            // type becomes the referenced-in web-service form.
            NamedResourcedInReference namedResourcedInReference = NamedResourceReferenceMarshaller.marshalReferencedIn(reference);
            if (namedResourcedInReference.getResourceType() != null)
                responseList.add(namedResourcedInReference);
        }
        return responseList;
    }

    @Override
    public void dispose()
    {
        // Guards against a service that was never created; dispose may be called more than once
        // only as far as the core service allows.
        if (m_service != null)
        {
            m_service.dispose();
        }
    }

    @Override
    public ArrayList<FindDataSourceResponse> findDataSources(ArrayList<FindDataSourceRequest> findDataSourceRequests) throws ServiceException
    {
        try
        {
            // Requests are converted to core form, the service runs, and each core response is
            // converted back, keeping the order of the lists.
            return convertResponses(m_service.findDataSources(convertRequest(findDataSourceRequests)));
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public LocateDataSourceResponse locateDataSources(LocateDataSourceRequest locateDataSourceRequest) throws ServiceException
    {
        try
        {
            // Unlike findDataSources, the core request and response types are used directly, with
            // no conversion.
            return m_service.locateDataSource(locateDataSourceRequest);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public LocateDatabaseDataSourceResponse locateDatabaseDataSources(LocateDatabaseDataSourceRequest locateDatabaseDataSourceRequest) throws ServiceException
    {
        try
        {
            // Database counterpart of locateDataSources, also passed straight through.
            return m_service.locateDatabaseDataSource(locateDatabaseDataSourceRequest);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public String createUniqueName(String suggestedPath) throws ServiceException
    {
        try
        {
            // How the suggested path is made unique is up to the core service; this method only
            // converts errors.
            return m_service.createUniqueName(suggestedPath);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public ArrayList<FeatureTypeResponse> getFeatureTypes(String namespaceGuid) throws ServiceException
    {
        try
        {
            List<FeatureTypeResponse> featureTypeResponseList = m_service.getFeatureTypes(namespaceGuid);
            // An ArrayList is returned as it is, with no copy, so the caller may hold the very
            // list the service returned; any other List type is copied.
            return featureTypeResponseList instanceof ArrayList ? (ArrayList<FeatureTypeResponse>)featureTypeResponseList : new ArrayList<>(featureTypeResponseList);
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void addWFSNamespace(String path, WFSNamespaceDefinition namespaceDefinition) throws ServiceException
    {
        try
        {
            m_service.addWFSNamespace(path, namespaceDefinition);
        }
        catch(IllegalArgumentException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void updateWFSNamespace(String path, WFSNamespaceDefinition namespaceDefinition) throws ServiceException
    {
        try
        {
            m_service.updateWFSNamespace(path, namespaceDefinition);
        }
        catch(IllegalArgumentException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    @Override
    public void deleteWFSNamespace(String path, String wfsNamespaceIdentifier) throws ServiceException
    {
        try
        {
            m_service.deleteWFSNamespace(path, wfsNamespaceIdentifier);
        }
        catch(IllegalArgumentException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw buildServiceException(ex, Locale.getDefault().toString());
        }
    }

    /*******************************************************************************************************************
     *                                              PRIVATE METHODS                                                   *
     *******************************************************************************************************************/

    /**
     * This method converts FindDateSourceResponses from the core layer to the proxy layer
     *
     * @param coreResponses List of responses from the core layer
     * @return List of responses from the proxy layer
     */
    private ArrayList<FindDataSourceResponse> convertResponses(List<com.zalberio.midev.namedresource.service.FindDataSourceResponse> coreResponses)
    {
        // One proxy response per core response, in the same order.
        ArrayList<FindDataSourceResponse> result = new ArrayList<>();
        for(com.zalberio.midev.namedresource.service.FindDataSourceResponse coreResponse : coreResponses)
        {
            result.add(convertResponse(coreResponse));
        }
        return result;
    }

    /**
     * This method converts FindDateSourceResponse from the core layer to the proxy layer
     *
     * @param coreResponse Response from the core layer
     * @return Response from the proxy layer
     */
    private FindDataSourceResponse convertResponse(com.zalberio.midev.namedresource.service.FindDataSourceResponse coreResponse)
    {
        // Only the data source paths are carried over; the proxy response is built from them
        // alone.
        return new FindDataSourceResponse(convertDataSourcePaths(coreResponse.getDataSourcePaths()));
    }

    /**
     * This method converts DataSourcePaths from the core layer to the proxy layer
     *
     * @param coreDataSourcePaths List of DataSourcePaths from the core layer
     * @return List of DataSourcePaths from the proxy layer
     */
    private List<DataSourcePaths> convertDataSourcePaths(List<com.zalberio.midev.namedresource.service.DataSourcePaths> coreDataSourcePaths)
    {
        // Copies connection name and sub-paths for each entry, keeping list order; the sub-path
        // collection is passed on as it is returned.
        List<DataSourcePaths> result = new ArrayList<>();
        for (com.zalberio.midev.namedresource.service.DataSourcePaths coreDataSourcePath : coreDataSourcePaths)
        {
            result.add(new DataSourcePaths(coreDataSourcePath.getConnectionName(), coreDataSourcePath.getResourceSubPaths()));
        }
        return result;
    }

    /**
     * This method converts FindDataSourceRequests from the proxy layer to the core layer
     *
     * @param findDataSourceRequests List of requests from the proxy layer
     * @return List of requests from the core layer
     */
    private ArrayList<com.zalberio.midev.namedresource.service.FindDataSourceRequest> convertRequest(List<FindDataSourceRequest> findDataSourceRequests)
    {
        ArrayList<com.zalberio.midev.namedresource.service.FindDataSourceRequest> convertedRequest = new ArrayList<>();
        for(final FindDataSourceRequest originalRequest : findDataSourceRequests)
        {
            // Each request's metadata attribute definitions are unmarshalled into core form and
            // paired with the data source name; the rest of the request is not passed on.
            convertedRequest.add(new com.zalberio.midev.namedresource.service.FindDataSourceRequest(FeatureCollectionUnmarshaller.unmarshal(originalRequest.getMetadata().getAttributeDefinitionList().getAttributeDefinition()), originalRequest.getDataSourceName()));
        }
        return convertedRequest;
    }

    /**
     * Wraps an exception in a ServiceException
     *
     * @param ex     The exception to wrap
     * @param locale The locale to use for the wrapped exception messages
     * @return A wrapped exception.
     */
    private ServiceException buildServiceException(Exception ex, String locale)
    {
        // The stack trace is logged only when debug is on, so failures stay quiet at higher log
        // levels.
        if (LOG.isDebugEnabled())
            LOG.debug(ex.getMessage(), ex);

        MapInfoDeveloperException fault;
        // A ServiceException is already built, with its own fault, and is passed on as it is. An
        // EnvinsaRuntimeException already carries its own fault for the locale. Any other
        // exception is first mapped through NamedResourceRuntimeExceptionBuilder.
        if (ex instanceof ServiceException)
        {
            // The same instance is returned, never wrapped again. This is what lets methods call
            // each other, for example searchReferences calling searchReferencesREST, without
            // nesting ServiceExceptions.
            return (ServiceException) ex;
        }
        else if (ex instanceof EnvinsaRuntimeException)
        {
            // EnvinsaRuntimeException types, including the NamedResourceRuntimeExceptions thrown
            // in this class, build their own fault for the locale.
            fault = ((EnvinsaRuntimeException) ex).getEnvinsaException(locale);
        }
        else
        {
            // Any other exception is first mapped to a runtime exception by the builder, which
            // then builds the fault for the locale.
            fault = NamedResourceRuntimeExceptionBuilder.build(ex).getEnvinsaException(locale);
        }

        // The original exception is kept as the cause and its message is reused, so the details
        // stay available alongside the fault.
        return new ServiceException(ex.getMessage(), fault, ex);
    }

    private boolean isNotValidPath(String path)
    {
        // Returns true for "/", "", "?" or anything without a leading slash. For example "/" gives
        // true, "/maps/a" gives false, and "maps/a" gives true. A null path would throw, so
        // callers check for null first.
        return path.equalsIgnoreCase("/") || path.equalsIgnoreCase("") || path.equalsIgnoreCase("?") || !path.startsWith("/");
    }

    private List<String> filterReferences(ArrayList<NamedResourceReference> resourceReferences, NamedResourceType resourceType)
    {
        // Duplicates are kept: a path linked through more than one outer reference appears once
        // for each link.
        List<String> resources = new ArrayList<>();

        // Flattens two levels: every nested reference of every outer reference is checked.
        resourceReferences.forEach(nrReference -> nrReference.getNamedResourceReferences()
                .forEach(reference -> {
                    // The == test compares resource type values by identity, which is how enum
                    // constants are compared.
                    if (reference.getResourceType() == resourceType)
                    {
                        resources.add(reference.getPath());
                    }
                }));

        return resources;
    }
}
