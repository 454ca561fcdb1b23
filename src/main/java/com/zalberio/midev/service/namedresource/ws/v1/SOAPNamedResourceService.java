/*
 * Exposes the named-resource SOAP endpoint by handing each operation's request unchanged to an
 * injected INamedResourceServiceProxy and returning its response. The two table-upload operations
 * are the exception: they always throw UnsupportedOperationException. The container runs startup
 * after construction, and startup reads the stored WebServiceContext, so setWebServiceContext has
 * to run first. On teardown, shutdown disposes the proxy, so setProxy must have been called or
 * dispose fails with a NullPointerException.
 */
package com.zalberio.midev.service.namedresource.ws.v1;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.security.WSSecurityContext;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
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

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService(serviceName = "NamedResourceService", portName = "NamedResourceServiceInterface",
      endpointInterface = "com.zalberio.midev.service.namedresource.ws.v1.NamedResourceServiceInterface",
      targetNamespace = "http://www.zalberio.com/midev/service/namedresource/ws/v1",
      wsdlLocation = "WEB-INF/wsdl/NamedResourceService/namedresource.wsdl")
public class SOAPNamedResourceService implements NamedResourceServiceInterface {
   private static final Logger LOG = LoggerFactory.getLogger(SOAPNamedResourceService.class);

   /**
    * Target of every delegated call. It stays null until setProxy runs, and each operation
    * dereferences it without a check.
    */
   private INamedResourceServiceProxy m_proxy = null;

   /**
    * Read once in startup to build the registered security context. Later changes through the
    * setter are not reflected in what was registered.
    */
   private WebServiceContext m_webServiceContext;

   public void setWebServiceContext(WebServiceContext webServiceContext) {
      m_webServiceContext = webServiceContext;
   }

   public void setProxy(INamedResourceServiceProxy proxy) {
      m_proxy = proxy;
   }

   @PostConstruct
   public void startup() throws Exception {
      // Adds to the shared SecurityContextHolder list rather than replacing entries, so every
      // startup call appends another WSSecurityContext wrapping whatever context is stored at that
      // moment.
      SecurityContextHolder.getSecurityContexts().add(new WSSecurityContext(m_webServiceContext));
      LOG.info("NamedResource: NamedResource Service is started.");
   }

   @PreDestroy
   public void shutdown() throws Exception {
      // Releases the proxy when the container destroys the endpoint. It is not called anywhere
      // else in this class, so the proxy stays usable until then.
      m_proxy.dispose();
      LOG.info("NamedResource: NamedResource Service is shutdown.");
   }

   /**
    * Pure delegation: any ServiceException or runtime exception from the proxy reaches the SOAP
    * caller as thrown, with no logging or translation here.
    */
   @Override
   public AddNamedResourceResponse addNamedResource(AddNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.addNamedResource(request);
   }

   @Override
   public UpdateNamedResourceResponse updateNamedResource(UpdateNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.updateNamedResource(request);
   }

   @Override
   public DeleteNamedResourceResponse deleteNamedResource(DeleteNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.deleteNamedResource(request);
   }

   @Override
   public ReadNamedResourceResponse readNamedResource(ReadNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.readNamedResource(request);
   }

   @Override
   public ListNamedResourceResponse listNamedResources(ListNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.listNamedResources(request);
   }

   @Override
   public SearchNamedResourceResponse searchNamedResources(SearchNamedResourceRequest request)
         throws ServiceException {
      return m_proxy.searchNamedResources(request);
   }

   @Override
   public SearchReferencedInResponse searchReferencedIn(SearchReferencedInRequest request)
           throws ServiceException{
      return m_proxy.searchReferencedIn(request);
   }

   @Override
   public SearchReferencesResponse searchReferences(SearchReferencesRequest request)
         throws ServiceException {
      return m_proxy.searchReferences(request);
   }

   /**
    * This operation does not consult the proxy. It fails every call with an unchecked exception
    * instead of a declared ServiceException.
    */
   @Override
   public UploadTableResponse uploadTable(UploadTableRequest request)
      throws ServiceException {
      throw new UnsupportedOperationException();
   }

   /**
    * Status lookups fail the same way as uploads, so no request ever reaches the proxy through
    * this operation.
    */
   @Override
   public GetUploadTableStatusResponse getUploadTableStatus(GetUploadTableStatusRequest request)
      throws ServiceException {
      throw new UnsupportedOperationException();
   }
}
