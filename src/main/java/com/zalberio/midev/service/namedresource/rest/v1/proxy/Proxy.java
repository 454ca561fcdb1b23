/*
 * Forwards servlet GET, POST, multipart upload and CORS-probe requests to the absolute URL given
 * in the url parameter, using a fresh client from HttpClientFactory for each call. Each entry
 * point builds the outgoing body its own way and then calls doProxyWithHttpClient. That method
 * copies most incoming headers, adds authentication headers from AuthenticationUtil and lets a
 * response handler write the target's answer to the servlet response. Failures other than
 * IOException become a 400, while IOException propagates. The only shared state is the multipart
 * DiskFileItemFactory and its temporary directory, created once at class load.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_AUTH;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_PASSWORD;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_URL;
import static com.zalberio.midev.service.namedresource.rest.v1.proxy.AuthenticationConstants.PARAM_USER_NAME;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Proxy {

    private static final String MISSING_URL_MESSAGE = "'url' query parameter is null.";
    private static final String UPLOAD_TEMP_DIR = "proxy_upload_";
    /**
     * Uploaded parts up to 5 MB (5,242,880 bytes) are kept in memory; larger ones go to the
     * temporary directory.
     */
    private static final int MEMORY_THRESHOLD = 1024 * 1024 * 5;  // 5MB
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 300; // 300MB
    /**
     * The whole request may be 10 MB larger than the largest file, leaving room for form fields
     * and multipart framing; exceeding either limit makes parseRequest throw.
     */
    private static final int MAX_REQUEST_SIZE = 1024 * 1024 * 310; // 310MB

    private static final Logger LOGGER = LoggerFactory.getLogger(Proxy.class);

    // Factory used to parse multipart upload requests
    private static final DiskFileItemFactory factory = initDiskFileItemFactory();

    private static void log(final HttpServletRequest request) {
        LOGGER.debug("Url = {}", request.getParameter(PARAM_URL));
        LOGGER.debug("Method: {}", request.getMethod());
        // Masking is case-insensitive and keeps the separator: auth=basic&Password=x&url=u is
        // logged as auth=basic&Password=***&url=u.
        final String queryString = request.getQueryString();
        // Mask credential values before logging
        LOGGER.debug("QueryString: {}", queryString == null ? null
                : queryString.replaceAll("(?i)(^|&)(password|secret|apiKey)=[^&]*", "$1$2=***"));
    }

    public static void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        doProxyWithHttpClient(request, response, new HttpGet(), new ProxyResponseHandler(response));
    }

    public static void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final HttpPost post = new HttpPost();
        // The body is attached before forwarding. For a body that is not form-urlencoded the raw
        // stream is handed over, so url, auth and credentials can then only come from the query
        // string.
        copyRequestContentParameters(request, post);
        doProxyWithHttpClient(request, response, post, new ProxyResponseHandler(response));
    }

    public static void isCorsEnabled(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final HttpGet targetRequest = new HttpGet();
        // A fixed Origin makes the target reveal its CORS policy; ProxyCorsResponseHandler then
        // answers with corsEnabled true or false, depending on Access-Control-Allow-Origin.
        targetRequest.setHeader("Origin", "http://127.0.0.1");
        doProxyWithHttpClient(request, response, targetRequest, new ProxyCorsResponseHandler(response));
    }

    public static void doUpload(final HttpServletRequest request, final HttpServletResponse response) throws IOException, FileUploadException {
        final ServletFileUpload upload = new ServletFileUpload(factory);

        // sets maximum size of upload file
        upload.setFileSizeMax(MAX_FILE_SIZE);

        // sets maximum size of request (include file + form data)
        upload.setSizeMax(MAX_REQUEST_SIZE);

        // Reads the whole body, keeping small items in memory and writing large ones under the
        // factory's temporary directory.
        final List<FileItem> formItems = upload.parseRequest(request);
        if (CollectionUtils.isEmpty(formItems)) {
            // Thrown before any target call, so it reaches the caller instead of becoming a 400.
            throw new IllegalArgumentException("No data found in request");
        }

        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // The parts' streams are closed and their temporary files deleted once the target has answered
        final List<InputStream> streams = new ArrayList<>();
        for (final FileItem item : formItems) {
            if (!item.isFormField()) {
                ContentType contentType;
                final String contentTypeFull = item.getContentType();
                // Only the media type is kept: image/png; name=a becomes image/png.
                final int index = contentTypeFull.indexOf(';');
                if (index == -1) {
                    contentType = ContentType.create(contentTypeFull);
                } else {
                    contentType = ContentType.create(contentTypeFull.substring(0, index));
                }
                // Streams stay open until the target has been called, because the multipart entity
                // reads them while the request is sent.
                final InputStream stream = item.getInputStream();
                streams.add(stream);
                builder.addBinaryBody(item.getFieldName(), stream, contentType, item.getName());
            } else {
                builder.addTextBody(item.getFieldName(), item.getString());
            }
        }

        final HttpEntity entity = builder.setCharset(StandardCharsets.UTF_8).build();
        final HttpPost post = new HttpPost();
        post.setEntity(entity);
        try {
            doProxyWithHttpClient(request, response, post, new ProxyResponseHandler(response));
        } finally {
            for (final InputStream stream : streams) {
                stream.close();
            }
            formItems.forEach(FileItem::delete);
        }
    }

    /**
     * Runs once at class load. If the directory can't be created, the RuntimeException aborts
     * static initialisation and the class can't be used at all.
     */
    private static DiskFileItemFactory initDiskFileItemFactory() {
        final DiskFileItemFactory factory = new DiskFileItemFactory();
        factory.setSizeThreshold(MEMORY_THRESHOLD);

        // Items above the threshold are stored in a temporary directory
        Path temp = null;
        try {
            temp = Files.createTempDirectory(UPLOAD_TEMP_DIR);
        } catch (final IOException e) {
            throw new RuntimeException("Failed to create a temporary upload directory", e);
        }
        factory.setRepository(temp.toFile());
        return factory;
    }

    /**
     * Sends the request to the target given by the 'url' parameter and passes the result to the response handler.
     */
    private static void doProxyWithHttpClient(final HttpServletRequest request, final HttpServletResponse response,
                                              final HttpRequestBase targetRequest, final ResponseHandler responseHandler) throws IOException {
        // The guard skips building the masked query string when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            log(request);
        }

        final String url = request.getParameter(PARAM_URL);
        // Without a url the target is never contacted and no token is fetched.
        if (StringUtils.isBlank(url)) {
            LOGGER.error(MISSING_URL_MESSAGE);
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, MISSING_URL_MESSAGE);
            return;
        }

        // A new client is built for each call and closed once the handler has written the reply.
        try (final CloseableHttpClient httpClient = HttpClientFactory.createHttpClient()) {
            // A malformed url raises URISyntaxException, which falls into the generic catch below
            // and becomes a 400.
            targetRequest.setURI(new URI(url));

            copyHeaders(request, targetRequest);
            // Authentication runs after header copying, so its setHeader calls replace any copied
            // header of the same name. For OAuth it contacts the token server first, and its
            // IllegalArgumentException or IllegalStateException becomes a 400 below.
            setAuthenticationHeader(request, targetRequest, response);

            // An UnknownHostException from HttpClientFactory's resolver, raised for a host on a
            // private or local address, is an IOException and so propagates instead of becoming a
            // 400.
            httpClient.execute(targetRequest, responseHandler);
        } catch (final IOException iox) {
            // It's IO, that's all we care
            throw iox;
        } catch (final Exception x) { // NOPMD
            try {
                // toString includes the exception class, e.g. java.lang.IllegalArgumentException:
                // Invalid authentication method: foo.
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, x.toString());
            } catch (final IOException iox) {
                LOGGER.error("Failed to send error for the following exception", x);
            }
        }
    }

    private static void copyHeaders(final HttpServletRequest request, final HttpRequestBase targetRequest) {
        for (final Enumeration<?> e = request.getHeaderNames(); e.hasMoreElements(); ) {
            final String headerName = (String) e.nextElement();
            // getHeader returns only the first value, so a repeated header is forwarded with its
            // first value alone.
            final String headerValue = request.getHeader(headerName);
            if (!shouldHeaderBeExcluded(headerName, headerValue)) {
                targetRequest.addHeader(headerName, headerValue);
            }
        }
    }

    private static boolean shouldHeaderBeExcluded(final String header, final String value) {
        // Host and Content-Length must match the new target and entity, and the caller's
        // Authorization and Cookie stay behind. Since && binds tighter than ||, the value test
        // applies only to Content-Type. A multipart type is dropped because the rebuilt multipart
        // entity carries its own boundary, while other types are forwarded.
        return header.equalsIgnoreCase(HttpHeaders.HOST) ||
               header.equalsIgnoreCase(HttpHeaders.CONTENT_LENGTH) ||
               header.equalsIgnoreCase(HttpHeaders.AUTHORIZATION) || //may contain server auth info, exclude it
               header.equalsIgnoreCase("Cookie") ||
               header.equalsIgnoreCase(HttpHeaders.CONTENT_TYPE) && value.contains(
                       ContentType.MULTIPART_FORM_DATA.getMimeType());
    }

    private static void copyRequestContentParameters(final HttpServletRequest request, final HttpPost post) throws IOException {
        final String contentType = request.getHeader(HttpHeaders.CONTENT_TYPE);
        // Prefix match, so application/x-www-form-urlencoded; charset=ISO-8859-1 still counts; a
        // missing header sends the raw stream.
        if (isFormUrlEncoded(contentType)) {//post as usual
            copyRequestParameters(request, post, getCharSet(contentType));
        } else {
            //Copy the content input stream to the request.
            //BasicHttpEntity may allow consuming only once.
            final BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(request.getInputStream());
            post.setEntity(entity);
        }
    }

    private static boolean isFormUrlEncoded(final String contentType) {
        return contentType != null && contentType.startsWith
                (ContentType.APPLICATION_FORM_URLENCODED.getMimeType());
    }

    private static void copyRequestParameters(final HttpServletRequest request, final HttpPost targetRequest, final String charset) {
        final List<NameValuePair> targetParams = new ArrayList<>(); // NOPMD

        // We shouldn't send these parameters to server
        final Map<?, ?> params = request.getParameterMap();
        // The parameter map merges query-string and form-body values, so query parameters other
        // than the excluded ones end up in the forwarded body.
        for (final Map.Entry<?, ?> entry : params.entrySet()) {
            final String paramName = entry.getKey().toString();
            if (!paramName.equals(PARAM_URL) &&
                !paramName.equals(PARAM_AUTH) &&
                !paramName.equals(PARAM_USER_NAME) &&
                !paramName.equals(PARAM_PASSWORD)) {
                addParam(paramName, entry.getValue(), targetParams);
            }
        }
        try {
            targetRequest.setEntity(new UrlEncodedFormEntity(targetParams, charset));
        } catch (final UnsupportedEncodingException uex) {
            throw new RuntimeException(uex);
        }
    }

    /**
     * Array values are flattened into one pair each: a mapped to [1, 2] yields a=1 and a=2.
     */
    private static void addParam(final String name, final Object value, final List<NameValuePair> params) {
        if (value instanceof String[]) {
            final String[] values = (String[]) value;
            for (final String v : values) {
                addParam(name, v, params);
            }
        } else {
            params.add(new BasicNameValuePair(name, value.toString()));
        }
    }

    private static void setAuthenticationHeader(final HttpServletRequest request, final HttpRequestBase targetRequest,
                                                final HttpServletResponse response) {
        // A blank auth parameter gives an empty map, which adds no header.
        final Map<String, String> map = AuthenticationUtil.getToken(request, response);
        for (final Map.Entry<String, String> header : map.entrySet()) {
            targetRequest.setHeader(header.getKey(), header.getValue());
        }
    }

    private static String getCharSet(final String contentType) {
        String charset = null;
        // The pattern needs exactly one whitespace character after the semicolon, lowercase
        // charset, and a name that ends the string: text/plain; charset=ISO-8859-1 gives
        // ISO-8859-1, while text/plain;charset=ISO-8859-1 gives no match.
        final Pattern pattern = Pattern.compile(".*;\\scharset=([A-Za-z0-9][\\w.:+-]*)");
        final Matcher m = pattern.matcher(contentType);
        if (m.matches()) {
            charset = m.group(1);
        }
        // No match or an unsupported name falls back to UTF-8, so the returned name is one the JVM
        // supports.
        if (charset == null || !Charset.isSupported(charset)) {
            charset = StandardCharsets.UTF_8.toString();
        }
        return charset;
    }
}
