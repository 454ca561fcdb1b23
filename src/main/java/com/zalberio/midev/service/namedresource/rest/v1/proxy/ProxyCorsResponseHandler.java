package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.entity.StringEntity;

/**
 * A response handler that reports, as JSON, whether the target server allows cross-origin requests.
 * If the status is not expected, it sends error, reason as response phrase.
 */
public class ProxyCorsResponseHandler extends ProxyResponseHandler implements ResponseHandler {

    // Let's share response across the methods
    private final HttpServletResponse response;

    public ProxyCorsResponseHandler(final HttpServletResponse response) {
        super(response);
        this.response = response;
    }

    @Override
    public Object handleResponse(final HttpResponse targetResponse) throws IOException {
        final int status = targetResponse.getStatusLine().getStatusCode();
        if (status != HttpStatus.SC_OK) {
            super.handleResponseStatus(targetResponse, status);
            return null;
        }
        response.setStatus(status);
        // Replace the entity with the result of the CORS check.
        boolean corsEnabled = false;
        final Header header = targetResponse.getFirstHeader("Access-Control-Allow-Origin");
        if (header != null) {
            final String corsValue = header.getValue();
            if (corsValue != null && (corsValue.equals("*") || corsValue.equals("http://127.0.0.1"))) {
                corsEnabled = true;
            }
        }
        final HttpEntity httpEntity = new StringEntity("{\"corsEnabled\":\"" + corsEnabled + "\"}");
        targetResponse.setEntity(httpEntity);
        //And then, copy the response to servlet response
        super.copyResponseBody(targetResponse, response);

        return null;
    }
}
