/*
 * Turns a token server's reply into a string: on status 200 the body is read as UTF-8 and
 * returned, and on any other status the inherited status handling writes the outcome to the
 * servlet response and null is returned for the caller to treat as failure.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public final class AuthResponseHandler extends ProxyResponseHandler {

    public AuthResponseHandler(final HttpServletResponse response) {
        super(response);
    }

    @Override
    public Object handleResponse(final HttpResponse targetResponse) throws IOException {
        final int status = targetResponse.getStatusLine().getStatusCode();
        if (status != HttpStatus.SC_OK) {
            super.handleResponseStatus(targetResponse, status);
            return null;
        }
        return IOUtils.toString(targetResponse.getEntity().getContent(), StandardCharsets.UTF_8);
    }
}
