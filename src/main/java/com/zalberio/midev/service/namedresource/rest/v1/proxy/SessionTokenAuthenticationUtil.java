/*
 * Builds session headers from the incoming servlet request's user, password and url parameters. It
 * validates all three, resolves a fixed token path against the given url, and sends a GET carrying
 * the headers from BasicAuthenticationUtil. The JSON reply becomes an Authorization bearer header
 * and a SESSION cookie header. The servlet response only travels with the call into
 * AuthResponseHandler.
 */
package com.zalberio.midev.service.namedresource.rest.v1.proxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;

final public class SessionTokenAuthenticationUtil {
	private SessionTokenAuthenticationUtil() {
	}
	public static Map<String,String> getToken(HttpServletRequest request,
			HttpServletResponse response) {
		final String user = request.getParameter("user");
		final String password = request.getParameter("password");
		final String url = request.getParameter("url");

		// Each parameter is checked in turn, so the first blank one decides which name appears in
		// the IllegalArgumentException.
		validateRequiredParameter(user, "user");
		validateRequiredParameter(password, "password");
		validateRequiredParameter(url, "url");

		final String tokenURL = URI.create(url)
				.resolve("/security/rest/token/access/session/5").toString();

		HttpUriRequest tokenReq = new HttpGet(tokenURL);
		Map<String,String> basicTokenHeader = BasicAuthenticationUtil.getToken(user, password);
		for(Map.Entry<String,String> header : basicTokenHeader.entrySet()){
			tokenReq.setHeader(header.getKey(),header.getValue());
		}
		return executeRequest(tokenReq, response);
    }
	private static Map<String,String> executeRequest(final HttpUriRequest request,HttpServletResponse response) {
		// A new client is created for every call, and try-with-resources closes it even when
		// parsing fails.
		try (final CloseableHttpClient httpclient = HttpClientFactory.createHttpClient()) {
			final String content = (String) httpclient.execute(request,
					new AuthResponseHandler(response));
			if (content == null) {
				throw new IllegalStateException(
						"Unable to get authorization token from server: "
								+ content);
			}
			// getString throws if "access_token" or "session" is missing from the reply, and that
			// exception is not caught here.
			JSONObject jsonObject = JSONObject.fromObject(content);
			Map<String,String> headers = new HashMap<>();
			headers.put("Authorization","Bearer " + jsonObject.getString("access_token"));
			headers.put("Cookie","SESSION=" + jsonObject.getString("session"));
			return headers;
		} catch (IOException e) {
			throw new IllegalStateException(
					"Unable to get authorization token from server. ", e);
		}
	}
	private static void validateRequiredParameter(final String value,
			final String parameter) {
		// isBlank rejects null, "" and whitespace-only values alike.
		if (StringUtils.isBlank(value)) {
			throw new IllegalArgumentException(String.format(
					"Required parameter %s is missing.", parameter));
		}
	}

}
