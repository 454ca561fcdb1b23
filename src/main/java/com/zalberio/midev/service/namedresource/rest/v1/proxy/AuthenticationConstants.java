/*
 * Names the request parameters read for authentication and the target URL; Proxy drops url, auth,
 * user and password from forwarded form bodies.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

public final class AuthenticationConstants {

    public static final String PARAM_AUTH = "auth";
    public static final String PARAM_USER_NAME = "user";
    public static final String PARAM_PASSWORD = "password";

    public static final String PARAM_URL = "url";
    public static final String PARAM_API_KEY = "apiKey";
    public static final String PARAM_SECRET = "secret";
}
