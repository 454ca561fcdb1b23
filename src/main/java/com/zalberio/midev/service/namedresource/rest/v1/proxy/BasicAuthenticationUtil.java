/*
 * Builds an HTTP Basic Authorization header from a user name and password taken from the incoming
 * request. Both values are checked first, so a blank one fails with IllegalArgumentException
 * before anything is encoded. The header comes back as a one-entry map, which the caller sets on
 * the outgoing request.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_PASSWORD;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_USER_NAME;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHeaders;

public final class BasicAuthenticationUtil {

    private BasicAuthenticationUtil() {
    }

    public static Map<String, String> getToken(final String user, final String password) {
        validateRequiredParameter(user, PARAM_USER_NAME);
        validateRequiredParameter(password, PARAM_PASSWORD);

        final String clearText = getClearText(user, password);
        // Example: user a and password b give clear text a:b, Base64 YTpi and header value Basic
        // YTpi.
        final String encoding = Base64.encodeBase64String(clearText.getBytes(StandardCharsets.UTF_8)).trim();
        String authorizationHeader = "Basic " + encoding;

        return Collections.singletonMap(HttpHeaders.AUTHORIZATION, authorizationHeader);
    }

    private static String getClearText(final String userName, final String password) {
        return userName + ":" + (StringUtils.isNotEmpty(password) ? password : "");
    }

    private static void validateRequiredParameter(final String value, final String parameter) {
        // Blank covers null, empty and whitespace-only values.
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException(String.format("Required parameter %s is missing.", parameter));
        }
    }
}
