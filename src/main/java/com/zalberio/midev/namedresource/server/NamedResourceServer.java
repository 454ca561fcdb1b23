/*
 * Starts the named resource service as one embedded Jetty server and stops it again. start reads
 * the settings and configures the repository and the store's settings before anything else. It
 * builds one ACL-wrapped service proxy and shares it between the Jersey REST servlet and the
 * singleton JAX-WS SOAP endpoint. Both servlets sit in one servlet context behind one BASIC login
 * handler, and the management beans are exported only after that. stop undoes this in reverse: it
 * stops the server, then the bean exporter, then the repository.
 */
package com.zalberio.midev.namedresource.server;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.server.InstanceResolver;
import com.sun.xml.ws.api.server.SDDocumentSource;
import com.sun.xml.ws.api.server.WSEndpoint;
import com.sun.xml.ws.binding.BindingImpl;
import com.sun.xml.ws.transport.http.servlet.ServletAdapterList;
import com.sun.xml.ws.transport.http.servlet.WSServlet;
import com.sun.xml.ws.transport.http.servlet.WSServletDelegate;
import com.zalberio.midev.namedresource.service.NamedResourceServiceSettings;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.namedresource.INamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.NamedResourceServiceProxy;
import com.zalberio.midev.service.namedresource.acl.AclServiceProxy;
import com.zalberio.midev.service.namedresource.acl.RepositoryAclStore;
import com.zalberio.midev.service.namedresource.admin.LoggingMBean;
import com.zalberio.midev.service.namedresource.admin.VersionMBean;
import com.zalberio.midev.service.namedresource.rest.v1.NamedResourceServiceExceptionConverter;
import com.zalberio.midev.service.namedresource.rest.v1.RESTNamedResourceService;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionReader;
import com.zalberio.midev.service.namedresource.ws.v1.SOAPNamedResourceService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.jmx.export.annotation.AnnotationMBeanExporter;
import org.springframework.jmx.support.RegistrationPolicy;

/**
 * The program: the named resource service over HTTP. The REST API is served under /rest, the SOAP
 * API at /soap/NamedResourceService, both behind a BASIC login whose users and roles come from a
 * users file; the logging and version beans are registered with the platform MBean server.
 * <p>
 * Settings (a properties file named on the command line): http.host (default 127.0.0.1), http.port
 * (0 picks a free port), repository.directory (empty keeps the repository in memory), users.file,
 * and the store's places (see NamedResourceServiceSettings).
 */
public final class NamedResourceServer
{
    /**
     * The SOAP endpoint is mapped at this path twice, once as the adapter's URL pattern and once
     * as the servlet mapping, so both uses must stay the same.
     */
    public static final String SOAP_PATH = "/soap/NamedResourceService";
    /** Jersey warns of each form POST the proxy reads, naming its URI and so the target's password. */
    private static final Logger FORM_WARNING = Logger.getLogger("org.glassfish.jersey.servlet.WebComponent");

    /**
     * The running Jetty server; main joins it, and getPort and stop read it.
     */
    private final Server m_server;
    /**
     * The single SOAP service instance that the endpoint's invoker calls for every request.
     */
    private final SOAPNamedResourceService m_soapService;
    /**
     * Kept so that stop can unregister the beans it exported.
     */
    private final AnnotationMBeanExporter m_exporter;

    private NamedResourceServer(Server server, SOAPNamedResourceService soapService, AnnotationMBeanExporter exporter)
    {
        m_server = server;
        m_soapService = soapService;
        m_exporter = exporter;
    }

    /**
     * args[0] must name the settings file; with no argument the index lookup throws before
     * anything starts. The shutdown hook runs stop when the JVM exits, and join blocks the main
     * thread until the server stops.
     */
    public static void main(String[] args) throws Exception
    {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(args[0])))
        {
            settings.load(in);
        }
        NamedResourceServer server = start(settings);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.m_server.join();
    }

    /**
     * The order matters. The repository and the store's settings are configured before the ACL
     * store, the proxy and the services that rely on them are built, and the server is started
     * only when every handler is in place.
     */
    public static NamedResourceServer start(Properties settings) throws Exception
    {
        // An empty or missing repository.directory turns into null, which keeps the repository in
        // memory; whitespace around a directory is trimmed away.
        String directory = settings.getProperty("repository.directory", "").trim();
        Repository.configure(directory.isEmpty() ? null : new File(directory));
        NamedResourceServiceSettings.configure(settings);
        // users.file has no default. The same file feeds both the ACL store and the BASIC login
        // service, so the logins and the access rules come from one source.
        String usersFile = settings.getProperty("users.file");
        RepositoryAclStore aclStore = new RepositoryAclStore(Paths.get(usersFile));
        // A single proxy, wrapped with access checks, is handed to both REST and SOAP, so the two
        // APIs apply the same rules.
        INamedResourceServiceProxy proxy = AclServiceProxy.wrap(new NamedResourceServiceProxy());

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(settings.getProperty("http.host", "127.0.0.1"));
        // The port defaults to 8080, and a value that is not an integer fails start with a
        // NumberFormatException. With 0 the system picks the port, which getPort then reports.
        connector.setPort(Integer.parseInt(settings.getProperty("http.port", "8080")));
        server.addConnector(connector);

        // The SECURITY option gives the context a security handler, which the next line replaces
        // with the BASIC login constraint.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SECURITY);
        context.setContextPath("/");
        context.setSecurityHandler(security(new HashLoginService("Named resources", usersFile)));

        RESTNamedResourceService rest = new RESTNamedResourceService(proxy, aclStore);
        // The response filter below clears this security context after every REST response, so
        // anything set while serving one request is not seen by the next request on the same
        // thread.
        RSSecurityContext restContext = SecurityContextHolder.getSecurityContext(RSSecurityContext.class);
        ResourceConfig config = new ResourceConfig()
                .registerInstances(rest)
                .register(JSONResourceDefinitionReader.class)
                .register(NamedResourceServiceExceptionConverter.class)
                .register(JacksonFeature.class)
                .register((ContainerResponseFilter) (request, response) -> restContext.clear())
                .register(new JsonByDefault());
        // Every REST resource is reached under /rest, so a resource path "x" is served at /rest/x.
        context.addServlet(new ServletHolder(new ServletContainer(config)), "/rest/*");
        // The form filter covers only the proxy paths and only direct requests. Reading form
        // parameters elsewhere would consume bodies that Jersey must read itself.
        context.addFilter(FormParameters.class, "/rest/internal/proxy/*", EnumSet.of(DispatcherType.REQUEST));
        // SEVERE hides the form warnings Jersey logs for proxy requests, because each of them
        // names the request URI.
        FORM_WARNING.setLevel(Level.SEVERE);

        SOAPNamedResourceService soapService = new SOAPNamedResourceService();
        soapService.setProxy(proxy);
        // Without this context the service could not find the caller of a SOAP request; it
        // resolves the user from the Jetty request on each call.
        soapService.setWebServiceContext(new JettyWebServiceContext());
        // the endpoint calls startup() (and shutdown() when it is disposed)
        WSEndpoint<?> endpoint = WSEndpoint.create(SOAPNamedResourceService.class, false, InstanceResolver.createSingleton(soapService).createInvoker(),
                null, null, null, BindingImpl.create(BindingID.SOAP11_HTTP),
                SDDocumentSource.create(NamedResourceServer.class.getResource("/WEB-INF/wsdl/NamedResourceService/namedresource.wsdl")), null, null, true);
        // The JAX-WS adapters are built by hand rather than from a deployment descriptor. The
        // delegate is stored under the attribute that WSServlet reads when it starts, so it must
        // be in place before the servlet is added.
        ServletAdapterList adapters = new ServletAdapterList(context.getServletContext());
        adapters.createAdapter("NamedResourceService", SOAP_PATH, endpoint);
        context.setAttribute(WSServlet.JAXWS_RI_RUNTIME_INFO, new WSServletDelegate(adapters, context.getServletContext()));
        context.addServlet(WSServlet.class, SOAP_PATH);
        server.setHandler(context);

        AnnotationMBeanExporter exporter = new AnnotationMBeanExporter();
        exporter.setServer(ManagementFactory.getPlatformMBeanServer());
        // REPLACE_EXISTING and non-unique names let a second start in the same JVM re-register the
        // beans under their fixed names instead of failing because they already exist.
        exporter.setRegistrationPolicy(RegistrationPolicy.REPLACE_EXISTING);
        exporter.setEnsureUniqueRuntimeObjectNames(false);
        exporter.registerManagedResource(new LoggingMBean());
        exporter.registerManagedResource(new VersionMBean());

        // Start binds the connector; only after this does getPort report a real port, which
        // matters when http.port is 0.
        server.start();
        return new NamedResourceServer(server, soapService, exporter);
    }

    /**
     * The API answers JSON: a request that accepts anything gets it, whether or not its method names
     * a type.
     */
    @PreMatching
    private static final class JsonByDefault implements ContainerRequestFilter
    {
        @Override
        public void filter(ContainerRequestContext request)
        {
            String accept = request.getHeaderString(HttpHeaders.ACCEPT);
            if (accept == null || accept.trim().equals("*/*"))
            {
                request.getHeaders().putSingle(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON);
            }
        }
    }

    /**
     * The proxy sends a form POST on from the request's parameters: the container reads them from the
     * body here, before Jersey opens the request stream.
     */
    public static final class FormParameters implements Filter
    {
        @Override
        public void init(FilterConfig config)
        {
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
        {
            // Asking for the parameter map makes the container parse a form-encoded body now; the
            // map itself is thrown away. Once Jersey has opened the request stream, those
            // parameters could no longer be read.
            request.getParameterMap();
            chain.doFilter(request, response);
        }

        @Override
        public void destroy()
        {
        }
    }

    private static ConstraintSecurityHandler security(HashLoginService login)
    {
        Constraint constraint = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
        constraint.setAuthenticate(true);
        ConstraintMapping mapping = new ConstraintMapping();
        mapping.setPathSpec("/*");
        mapping.setConstraint(constraint);
        ConstraintSecurityHandler security = new ConstraintSecurityHandler();
        security.setConstraintMappings(Collections.singletonList(mapping));
        security.setAuthenticator(new BasicAuthenticator());
        security.setLoginService(login);
        return security;
    }

    /**
     * The port the server listens on.
     */
    public int getPort()
    {
        // The first connector is the only one start adds. getLocalPort gives the port actually
        // bound, for example the free port chosen when http.port is 0.
        return ((ServerConnector) m_server.getConnectors()[0]).getLocalPort();
    }

    /**
     * The server stops first so that no request is still running when the beans are unregistered
     * and the repository shuts down. If either of the first two steps throws, the exception is
     * wrapped and the repository is left running.
     */
    public void stop()
    {
        try
        {
            m_server.stop();
            m_exporter.destroy();
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
        Repository.shutdown();
    }
}
