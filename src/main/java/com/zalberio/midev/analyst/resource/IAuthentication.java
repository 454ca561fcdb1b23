package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * How an external service is signed in to.
 */
public interface IAuthentication {

    /**
     * Reads the BasicAuth, OAuth2 or URIAuth element the reader stands on; null, without moving, on any other.
     */
    static IAuthentication read(IXmlReader reader) {
        final IAuthentication auth;
        if (reader.isStartElement("BasicAuth")) {
            auth = new BasicAuth(reader.getAttribute("user"), reader.getAttribute("password"));
        } else if (reader.isStartElement("OAuth2")) {
            auth = new OAuth2(reader.getAttribute("apiKey"), reader.getAttribute("secret"));
        } else if (reader.isStartElement("URIAuth")) {
            auth = new URIAuth(reader.getAttribute("user"), reader.getAttribute("userQueryParam"), reader.getAttribute("password"),
                reader.getAttribute("passwordQueryParam"));
        } else {
            return null;
        }
        reader.skipElement();
        return auth;
    }
}
