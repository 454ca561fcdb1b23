/*
 * Fetches a bearer token using the OAuth client-credentials grant. The apiKey, secret and url
 * request parameters are checked, a form POST is sent to /oauth/token on the url's host with the
 * key and secret as Basic credentials, and access_token is read from the JSON reply. A non-200
 * reply is written to the servlet response by AuthResponseHandler and then raised here as
 * IllegalStateException, as is any IO failure.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_API_KEY;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_SECRET;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_URL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * The only oauth authentication type we take into account is, that of grant type 'Client Credentials'.
 */
public final class OAuthAuthenticationUtil {

    private static final String POST_DATA = "grant_type=client_credentials";

    private OAuthAuthenticationUtil() {
    }

    public static Map<String, String> getToken(final HttpServletRequest request, final HttpServletResponse response) {
        final String apiKey = request.getParameter(PARAM_API_KEY);
        final String secret = request.getParameter(PARAM_SECRET);
        final String url = request.getParameter(PARAM_URL);

        validateRequiredParameter(apiKey, PARAM_API_KEY);
        validateRequiredParameter(secret, PARAM_SECRET);
        validateRequiredParameter(url, PARAM_URL);

        // Resolving an absolute path keeps only scheme and authority, so a url whose path is
        // /api/v1?x=1 yields /oauth/token on the same host and port. A malformed url makes
        // URI.create throw IllegalArgumentException.
        final String tokenURL = URI.create(url).resolve("/oauth/token").toString();

        HttpEntity httpEntity = null;
        try {
            httpEntity = new StringEntity(POST_DATA);
        } catch (final UnsupportedEncodingException e) {
            // StringEntity declares a checked encoding exception, which is rethrown unchecked.
            throw new RuntimeException(e);
        }
        final HttpPost httpPost = new HttpPost(tokenURL);
        httpPost.setEntity(httpEntity);
        httpPost.setHeader(HttpHeaders.CONTENT_TYPE, "application/x-www-form-urlencoded");
        // The client credentials travel as Basic auth: apiKey k and secret s encode k:s as azpz.
        final String basicAuthToken = Base64.getEncoder().encodeToString((apiKey + ":" + secret).getBytes(StandardCharsets.UTF_8));
        final String basicAuth = "Basic " + basicAuthToken;
        httpPost.setHeader(HttpHeaders.AUTHORIZATION, basicAuth);

        return executeRequest(httpPost, response);
    }

    private static Map<String, String> executeRequest(final HttpPost request, final HttpServletResponse response) {
        // A new client is built for each token request and closed after the handler has consumed
        // the reply.
        try (final CloseableHttpClient httpclient = HttpClientFactory.createHttpClient()) {
            final String content = (String) httpclient.execute(request, new AuthResponseHandler(response));
            // Null comes only from AuthResponseHandler on a non-200 status, after it has already
            // sent that status to the servlet response.
            if (content == null) {
                throw new IllegalStateException("Unable to get authorization token from server: " + content);
            }
            final JSONObject jsonObject = JSONObject.fromObject(content);
            // Example: access_token abc gives the header value Bearer abc, which Proxy sets on the
            // outgoing request.
            final String token = "Bearer " + jsonObject.getString("access_token");
            return Collections.singletonMap(HttpHeaders.AUTHORIZATION, token);
        } catch (final IOException iox) {
            throw new IllegalStateException("Unable to get authorization token from server. ", iox);
        }
    }

    private static void validateRequiredParameter(final String value, final String parameter) {
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException(String.format("Required parameter %s is missing.", parameter));
        }
    }
}
