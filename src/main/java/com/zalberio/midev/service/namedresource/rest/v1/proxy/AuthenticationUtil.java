package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_AUTH;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_PASSWORD;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_USER_NAME;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to handle different authentications.
 */
public final class AuthenticationUtil {

    private AuthenticationUtil() {
    }


    /**
     * Gets the authorization token to be included in the request.
     *
     * @param request  http request
     * @param response http response
     * @return a map of authentication token. It can be more than one token, for example, along with the authorization
     * token, server may ask for XSRF token.
     * @throws IllegalArgumentException if we find request to be invalid (missing a query parameter etc.)
     * @throws IllegalStateException    if we fail to retrieve a token from server. It generally means, invalid credential.
     */
    public static Map<String, String> getToken(final HttpServletRequest request, final HttpServletResponse response) {
        final String authParamVal = request.getParameter(PARAM_AUTH);
        final Authentication authentication;
        if (StringUtils.isBlank(authParamVal)) {
            authentication = Authentication.NONE;
        }
        else if (EnumUtils.isValidEnum(Authentication.class, authParamVal.toUpperCase())) {
            authentication = Authentication.valueOf(authParamVal.toUpperCase());
        }
        else {
            throw new IllegalArgumentException("Invalid authentication method: " + authParamVal);
        }

        final Map<String, String> token;
        switch (authentication) {
            case BASIC:
                final String user = request.getParameter(PARAM_USER_NAME);
                final String password = request.getParameter(PARAM_PASSWORD);
                token = BasicAuthenticationUtil.getToken(user, password);
                break;
            case SESSION_TOKEN:
                token = SessionTokenAuthenticationUtil.getToken(request, response);
                break;
            case OAUTH:
                token = OAuthAuthenticationUtil.getToken(request, response);
                break;
            default:
                token = Collections.emptyMap();
        }
        return token;
    }
}
