package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;

/**
 * A helper class to handle http response, while copying response to the output stream of servlet response.
 * It checks status codes. If anything not expected is encountered, it sends error, reason as response phrase.
 * This class might be used for functions other than doGet or doPost
 */
public class ProxyResponseHandler implements ResponseHandler {

    // Let's share response across the methods
    private final HttpServletResponse response;

    public ProxyResponseHandler(final HttpServletResponse response) {
        this.response = response;
    }

    /**
     * Handles response from the target server and copies everything to servlet response.
     * It handles some valid status codes separately, i.e. ones starting with 3xx and 4xx.
     *
     * @param targetResponse target server response
     * @return always null
     * @throws IOException if writing the response fails
     */
    @Override
    public Object handleResponse(final HttpResponse targetResponse) throws IOException {
        final int status = targetResponse.getStatusLine().getStatusCode();
        this.handleResponseStatus(targetResponse, status);
        this.copyResponseHeaders(targetResponse, response);
        this.copyResponseBody(targetResponse, response);
        return null;
    }

    // 3xx codes other than 304 are not supported and are reported as 501.
    // Codes from 400 on are sent as errors with the target's reason phrase.
    // Any other status is set as is.
    protected void handleResponseStatus(final HttpResponse targetResponse, final int status) throws IOException {
        if (status >= HttpStatus.SC_MULTIPLE_CHOICES && status < HttpStatus.SC_BAD_REQUEST && status != HttpStatus.SC_NOT_MODIFIED) {
            response.sendError(HttpStatus.SC_NOT_IMPLEMENTED, "Target server responded with status code " + status +
                                                              ", which is currently unsupported by this proxy.");
        } else if (status != HttpStatus.SC_NOT_MODIFIED && status >= HttpStatus.SC_BAD_REQUEST) {
            response.sendError(status, targetResponse.getStatusLine().getReasonPhrase());
        } else {
            response.setStatus(status);
        }
    }

    // A chunked Transfer-Encoding header is only copied when the target response also has Content-Length.
    protected void copyResponseHeaders(final HttpResponse fromTargetResponse, final HttpServletResponse toResponse) {
        for (final Header h : fromTargetResponse.getAllHeaders()) {
            if (!isTransferEncodingHeaderWithValueChunked(h) || (isTransferEncodingHeaderWithValueChunked(h) && fromTargetResponse
                    .containsHeader(HttpHeaders.CONTENT_LENGTH))) {
                toResponse.addHeader(h.getName(), h.getValue());
            }
        }
    }

    private boolean isTransferEncodingHeaderWithValueChunked(final Header h) {
        return HttpHeaders.TRANSFER_ENCODING.equals(h.getName()) && HTTP.CHUNK_CODING.equals(h.getValue());
    }

    protected void copyResponseBody(final HttpResponse fromTargetResponse, final HttpServletResponse toResponse) throws IOException {
        final HttpEntity entity = fromTargetResponse.getEntity();
        if (entity != null) {
            final OutputStream os = toResponse.getOutputStream();
            entity.writeTo(os);
        }
    }
}
