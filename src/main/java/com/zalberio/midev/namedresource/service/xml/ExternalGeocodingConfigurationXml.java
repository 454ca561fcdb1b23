/*
 * Serialises an external geocoding configuration as a root element named after its resource type.
 * Its service settings become attributes, followed by an optional authentication element and one
 * Option element per configured option.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.ExternalGeocodingConfigurationDefinition;

/**
 * Writes an external geocoding configuration definition as the XML ExternalGeocodingConfigurationReader
 * reads.
 */
public final class ExternalGeocodingConfigurationXml {

    private ExternalGeocodingConfigurationXml() {
    }

    public static String toXml(ExternalGeocodingConfigurationDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        AnalystXmlCommon.attributes(builder, builder.root(), "url", definition.getUrl(), "geocodeUrl", definition.getGeocodeUrl(),
            "serviceType", definition.getServiceType(), "deployment", definition.getDeployment(), "api", definition.getApi());
        // Authentication is written before the options, and a null auth writes nothing.
        AnalystXmlCommon.auth(builder, builder.root(), definition.getAuth());
        AnalystXmlCommon.options(builder, builder.root(), definition.getOptions());
        return builder.toString();
    }
}
