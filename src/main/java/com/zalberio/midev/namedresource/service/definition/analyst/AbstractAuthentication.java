package com.zalberio.midev.namedresource.service.definition.analyst;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * How an external service is signed in to; the JSON "type" tells the kinds apart as AuthenticationWriter writes them.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = BasicAuth.class, name = "basicAuth"), @JsonSubTypes.Type(value = OAuth2.class, name = "oAuth2"),
    @JsonSubTypes.Type(value = URIAuth.class, name = "uriAuth")})
public abstract class AbstractAuthentication {
}
