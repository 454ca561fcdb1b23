/*
 * Serialises an analyst configuration into a root element named after the definition's resource
 * type. Its scalar settings become root attributes, and a GoogleMapAuth child is added when
 * present.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.analyst.configuration.GoogleMapAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;

/**
 * Writes an analyst configuration definition as the XML AnalystConfigurationReader reads.
 */
public final class AnalystConfigurationXml {

    private AnalystConfigurationXml() {
    }

    public static String toXml(AnalystConfigurationDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        // The arguments alternate between attribute name and value, seven pairs in all, and are
        // all written on the root element.
        AnalystXmlCommon.attributes(builder, builder.root(), "url", definition.getUrl(), "locatorServiceUrl", definition.getLocatorServiceUrl(),
            "apiKey", definition.getAPIKey(), "customHelpLink", definition.getCustomHelpLink(),
            "retainViewOnProjectSwitch", definition.isRetainViewOnProjectSwitch(), "sessionTimeout", definition.getSessionTimeout(),
            "defaultBrand", definition.getDefaultBrand());
        // The GoogleMapAuth child is written only when the definition has one, so a reader then
        // finds no element rather than an empty one.
        final GoogleMapAuth googleMapAuth = definition.getGoogleMapAuth();
        if (googleMapAuth != null) {
            AnalystXmlCommon.add(builder, builder.root(), "GoogleMapAuth", "apiKey", googleMapAuth.getApiKey(), "clientId", googleMapAuth.getClientId());
        }
        return builder.toString();
    }
}
