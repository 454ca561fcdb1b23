/*
 * Converts an analyst resource authentication object into the matching definition-side
 * authentication type by copying its credential fields. The routing and geocoding marshallers call
 * it and then narrow which results they accept.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.BasicAuth;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.OAuth2;
import com.zalberio.midev.analyst.resource.URIAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;

final class AuthenticationMarshaller {

    private AuthenticationMarshaller() {
    }

    /**
     * Branches on the runtime type and fails for any other type. A null argument matches no
     * instanceof test, so it reaches the else branch, where iAuth.getClass() throws
     * NullPointerException instead of UnsupportedOperationException.
     */
    static AbstractAuthentication toAuth(final IAuthentication iAuth) {
        AbstractAuthentication auth;
        if (iAuth instanceof BasicAuth) {
            BasicAuth basicAuth = (BasicAuth) iAuth;
            auth = new com.zalberio.midev.namedresource.service.definition.analyst.BasicAuth(basicAuth.getUser(), basicAuth.getPassword());
        } else if (iAuth instanceof OAuth2) {
            auth = new com.zalberio.midev.namedresource.service.definition.analyst.OAuth2(((OAuth2) iAuth).getApiKey(), ((OAuth2) iAuth).getSecret());
        } else if (iAuth instanceof URIAuth) {
            URIAuth uriAuth = (URIAuth) iAuth;
            // The definition URIAuth constructor takes only the user and the user query parameter.
            // The password and its query parameter are therefore set afterwards through casts back
            // to the definition type.
            auth = new com.zalberio.midev.namedresource.service.definition.analyst.URIAuth(uriAuth.getUser(), uriAuth.getUserQueryParam());
            ((com.zalberio.midev.namedresource.service.definition.analyst.URIAuth) auth).setPassword(uriAuth.getPassword());
            ((com.zalberio.midev.namedresource.service.definition.analyst.URIAuth) auth).setPasswordQueryParam(uriAuth.getPasswordQueryParam());
        } else {
            throw new UnsupportedOperationException("Auth details found: " + iAuth.getClass().getName());
        }
        return auth;
    }
}
