/*
 * Turns an external WMS configuration into one XML string. A WebMappingService element under the
 * root takes the version and CORS flag as attributes. Its children are GetCapabilities, GetMap and
 * GetFeatureInfo elements, one for each of those parts the definition has, followed by one
 * WMSLayer element per layer. Authentication and the envelope then go directly under the root. A
 * part that is null is skipped rather than written empty.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.ExternalWMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSCapabilities;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSFeatureInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSMap;

import org.w3c.dom.Element;

/**
 * Writes an external WMS configuration definition as the XML ExternalWMSConfigurationReader reads.
 */
public final class ExternalWMSConfigurationXml {

    private ExternalWMSConfigurationXml() {
    }

    public static String toXml(ExternalWMSConfigurationDefinition definition) {
        final XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        // The version is an object whose value() is written. A null version passes null for the
        // attribute instead of calling value() on it.
        final Element service = AnalystXmlCommon.add(builder, builder.root(), "WebMappingService",
            "version", definition.getVersion() == null ? null : definition.getVersion().value(), "corsEnabled", definition.isCorsEnabled());
        final WMSCapabilities capabilities = definition.getCapabilities();
        if (capabilities != null) {
            AnalystXmlCommon.add(builder, service, "GetCapabilities", "url", capabilities.getUrl(), "format", capabilities.getFormat());
        }
        final WMSMap map = definition.getMap();
        if (map != null) {
            // The GetMap element is kept so its Subdomain children nest inside it rather than
            // inside the service.
            final Element getMap = AnalystXmlCommon.add(builder, service, "GetMap", "imageSize", map.getImageSize(), "url", map.getUrl(),
                "format", map.getFormat(), "singleImage", map.isSingleImage(), "exceptionFormat", map.getExceptionFormat());
            AnalystXmlCommon.texts(builder, getMap, "Subdomain", map.getUrlSubDomains());
        }
        final WMSFeatureInfo featureInfo = definition.getFeatureInfo();
        if (featureInfo != null) {
            AnalystXmlCommon.add(builder, service, "GetFeatureInfo", "url", featureInfo.getUrl(), "format", featureInfo.getFormat(),
                "exceptionFormat", featureInfo.getExceptionFormat());
        }
        // A null layer list and an empty one both write no WMSLayer elements.
        if (definition.getLayers() != null) {
            for (WMSLayer layer : definition.getLayers()) {
                final Element element = AnalystXmlCommon.add(builder, service, "WMSLayer", "name", layer.getName(), "title", layer.getTitle(),
                    "style", layer.getStyle(), "featureInfoEnabled", layer.isFeatureInfoEnabled(), "legendGraphicEnabled", layer.isLegendGraphicEnabled());
                // A WMSLegend child is written when either the legend URL or the legend format is
                // set. With both null, the layer has no legend element.
                if (layer.getLegendUrl() != null || layer.getLegendFormat() != null) {
                    AnalystXmlCommon.add(builder, element, "WMSLegend", "url", layer.getLegendUrl(), "format", layer.getLegendFormat());
                }
            }
        }
        // Auth and envelope hang off the root, not off WebMappingService, and they follow all of
        // the service's children.
        AnalystXmlCommon.auth(builder, builder.root(), definition.getAuth());
        AnalystXmlCommon.envelope(builder, builder.root(), "Envelope", definition.getExtents());
        return builder.toString();
    }
}
