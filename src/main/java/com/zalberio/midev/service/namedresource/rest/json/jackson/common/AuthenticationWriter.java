/*
 * Writes an authentication definition as an "auth" object field whose "type" key names the scheme,
 * choosing the layout by the object's runtime class. The public write checks the class with
 * instanceof and calls one private overload for each supported class; any other class is rejected
 * with UnsupportedOperationException. The caller must already have an object open on the writer,
 * because each layout starts with a field name.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;
import com.zalberio.midev.namedresource.service.definition.analyst.BasicAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.OAuth2;
import com.zalberio.midev.namedresource.service.definition.analyst.URIAuth;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import org.apache.commons.lang3.StringUtils;

public final class AuthenticationWriter {

    public static void write(JacksonWriter writer, AbstractAuthentication authentication) {
        if (authentication instanceof BasicAuth) {
            // The cast is what selects the private overload at compile time; without it the call
            // would resolve to this public method again and recurse.
            write(writer, (BasicAuth) authentication);
        } else if (authentication instanceof OAuth2) {
            write(writer, (OAuth2) authentication);
        } else if (authentication instanceof URIAuth) {
            write(writer, (URIAuth) authentication);
        } else {
            throw new UnsupportedOperationException(authentication.getClass().getName());
        }
    }

    private static void write(JacksonWriter writer, BasicAuth authentication) {
        writer.writeObjectFieldStart("auth");
        writer.writeStringField("type", "basicAuth");
        writer.writeStringField("user", authentication.getUser());
        writer.writeStringField("password", authentication.getPassword());
        writer.writeEndObject();
    }

    private static void write(JacksonWriter writer, OAuth2 authentication) {
        writer.writeObjectFieldStart("auth");
        writer.writeStringField("type", "oAuth2");
        writer.writeStringField("apiKey", authentication.getApiKey());
        writer.writeStringField("secret", authentication.getSecret());
        writer.writeEndObject();
    }

    private static void write(JacksonWriter writer, URIAuth authentication) {
        writer.writeObjectFieldStart("auth");
        writer.writeStringField("type", "uriAuth");
        writer.writeStringField("user", authentication.getUser());
        writer.writeStringField("userQueryParam", authentication.getUserQueryParam());
        // Password and passwordQueryParam are optional here: null or empty values are left out
        // entirely rather than written as empty strings, while user and userQueryParam are always
        // written.
        if (StringUtils.isNotEmpty(authentication.getPassword())) {
            writer.writeStringField("password", authentication.getPassword());
        }
        if (StringUtils.isNotEmpty(authentication.getPasswordQueryParam())) {
            writer.writeStringField("passwordQueryParam", authentication.getPasswordQueryParam());
        }
        writer.writeEndObject();
    }
}
