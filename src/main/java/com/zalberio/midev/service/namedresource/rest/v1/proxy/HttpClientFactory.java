package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

/**
 * The factory to create {@link CloseableHttpClient} instances. The created object can be used to call server from the proxy.
 * If the proxy properties are set, the created object is configured to use the proxy server. Otherwise no proxy is set.
 * It also sets a timeout for the outgoing calls, and refuses to connect to an address of this machine, or of a private,
 * link-local or multicast network, unless the host is the proxy server or is named in proxy.allowedHosts.
 * <b>It uses only available JVM properties. It does not rely on any application specific configuration.</b>
 * <pre>
 * // The way to use proxy
 * http.proxyHost=172.30.1.0
 * http.proxyPort=3128
 *
 * // Proxy server credential is optional
 * http.proxyUser=3128
 * http.proxyPassword=proxy-user-password
 *
 * // Request timeout in seconds
 * // Default is 100
 * timeout=130
 *
 * // Hosts on this machine or its network that may be called, comma-separated
 * proxy.allowedHosts=127.0.0.1,gis.intranet
 * </pre>
 */
public final class HttpClientFactory {

    // Read proxy settings from system properties.
    private static final String PROPERTY_PROXY_HOST = "http.proxyHost";
    private static final String PROPERTY_PROXY_PORT = "http.proxyPort";

    private static final String PROPERTY_PROXY_USER = "http.proxyUser";
    private static final String PROPERTY_PROXY_PASSWORD = "http.proxyPassword";


    private static final String PROPERTY_TIME_OUT = "timeout";

    private static final String PROPERTY_ALLOWED_HOSTS = "proxy.allowedHosts";

    private static final int DEFAULT_TIMEOUT = 100; // 100 seconds


    /**
     * A shared {@link HttpClientBuilder}; a new client is built from it for each call.
     */
    private static HttpClientBuilder httpClientBuilder = init();

    private HttpClientFactory() {
    }

    // Try to initialize with proxy values if found.
    private static HttpClientBuilder init() {
        final String proxyHost = System.getProperty(PROPERTY_PROXY_HOST);
        final String proxyPort = System.getProperty(PROPERTY_PROXY_PORT);
        final String proxyUserName = System.getProperty(PROPERTY_PROXY_USER);
        final String proxyPassword = System.getProperty(PROPERTY_PROXY_PASSWORD);

        final String timeoutParam = System.getProperty(PROPERTY_TIME_OUT);
        final int timeoutInSeconds = StringUtils.isNotBlank(timeoutParam) ? Integer.parseInt(timeoutParam) : DEFAULT_TIMEOUT;

        final RequestConfig requestConfig = RequestConfig.custom()
                                                         .setConnectTimeout(timeoutInSeconds * 1000)
                                                         .setConnectionRequestTimeout(timeoutInSeconds * 1000)
                                                         .setSocketTimeout(timeoutInSeconds * 1000).build();

        final HttpClientBuilder httpClientBuilder = HttpClients.custom()
                                                               .setDefaultRequestConfig(requestConfig)
                                                               .setDnsResolver(HttpClientFactory::resolve);
        if (StringUtils.isNotBlank(proxyHost) && StringUtils.isNotBlank(proxyPort)) {
            final HttpHost httpHost = new HttpHost(proxyHost, Integer.parseInt(proxyPort));

            httpClientBuilder.setProxy(httpHost);
            if (StringUtils.isNotBlank(proxyUserName) && StringUtils.isNotBlank(proxyPassword)) {
                final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                credentialsProvider.setCredentials(
                        new AuthScope(httpHost.getHostName(), httpHost.getPort()),
                        new UsernamePasswordCredentials(proxyUserName, proxyPassword));
                httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
            }
        }
        return httpClientBuilder;
    }

    /**
     * The addresses of each host that a client connects to: a target, a token server, the target of a redirect or the
     * proxy server.
     */
    private static InetAddress[] resolve(final String host) throws UnknownHostException {
        final InetAddress[] addresses = InetAddress.getAllByName(host);
        if (host.equalsIgnoreCase(System.getProperty(PROPERTY_PROXY_HOST))
            || Arrays.asList(System.getProperty(PROPERTY_ALLOWED_HOSTS, "").toLowerCase().split("\\s*,\\s*")).contains(host.toLowerCase())) {
            return addresses;
        }
        for (final InetAddress address : addresses) {
            if (address.isLoopbackAddress() || address.isAnyLocalAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
                || address.isMulticastAddress() || address instanceof Inet6Address && (address.getAddress()[0] & 0xfe) == 0xfc) {
                throw new UnknownHostException(host + " is not a public address and not in " + PROPERTY_ALLOWED_HOSTS);
            }
        }
        return addresses;
    }

    public static CloseableHttpClient createHttpClient() {
        return httpClientBuilder.build();
    }
}
