/*
 * Turns an external WMS configuration definition into a "definition" JSON object on the caller's
 * JsonGenerator. write emits the resource type, version and CORS flag, then delegates to one
 * helper per section: capabilities, map, featureInfo, authentication, extents and layers. Each
 * helper opens and closes its own object or array inside the definition object that write holds
 * open. Capabilities, map, extents and layers are always written; featureInfo and authentication
 * appear only when present, and several string fields are dropped when they are null or empty. A
 * null definition produces "definition": null.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalWMSConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSCapabilities;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSFeatureInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSLayer;
import com.zalberio.midev.namedresource.service.definition.analyst.wms.WMSMap;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.AuthenticationWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class NamedExternalWMSConfigDefinitionWriter
        extends NamedResourceDefinitionWriter<ExternalWMSConfigurationDefinition> {

    /**
     * WMS_URL and WMS_FORMAT are reused as keys inside the capabilities, map and featureInfo
     * objects. Each use sits in a different nested object, so the keys never clash.
     */
    private static final String DEFINITION = "definition";
    private static final String WMS_VERSION = "version";
    private static final String WMS_CORS_ENABLED = "corsEnabled";
    private static final String WMS_CAPABILITIES = "capabilities";
    private static final String WMS_MAP = "map";
    private static final String WMS_URL = "url";
    private static final String WMS_FORMAT = "format";
    private static final String WMS_SUBDOMAINS = "urlSubDomains";
    private static final String WMS_EXCEPTION_FORMAT = "exceptionFormat";
    private static final String WMS_IMAGE_SIZE = "imageSize";
    private static final String WMS_SINGLE_IMAGE = "singleImage";
    private static final String WMS_FEATURE_INFO = "featureInfo";
    private static final String WMS_PROJECTION = "projection";
    private static final String WMS_LAYER_LIST = "layers";
    private static final String WMS_LAYER_NAME = "name";
    private static final String WMS_LAYER_TITLE = "title";
    private static final String WMS_LAYER_STYLE = "style";
    private static final String WMS_FEATURE_INFO_ENABLED = "featureInfoEnabled";
    private static final String WMS_LEGEND_GRAPHIC_ENABLED = "legendGraphicEnabled";
    private static final String WMS_LEGEND_FORMAT = "legendFormat";
    private static final String WMS_LEGEND_URL = "legendUrl";
    private static final String WMS_EXTENTS = "extents";
    private static final String EXTENTS_LEFT = "left";
    private static final String EXTENTS_RIGHT = "right";
    private static final String EXTENTS_TOP = "top";
    private static final String EXTENTS_BOTTOM = "bottom";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    /**
     * Both writers share the given generator, so everything they write forms one sequence within
     * one JSON document.
     */
    NamedExternalWMSConfigDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    /**
     * Both branches write the DEFINITION field name first, which requires the generator to be
     * inside an open object.
     */
    @Override
    public void write(final ExternalWMSConfigurationDefinition definition) {
        if (null != definition) {

            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            m_namedResourceTypeWriter.writeResourceDefinition(definition.getNamedResourceType());
            // The version is dereferenced for value() with no null check, so it must be set.
            m_jacksonWriter.writeStringField(WMS_VERSION, definition.getVersion().value());
            m_jacksonWriter.writeBooleanField(WMS_CORS_ENABLED,
                                              definition.isCorsEnabled());

            // The order of these calls fixes the order of keys in the output: capabilities, map,
            // featureInfo, auth, extents, layers.
            writeCapabilities(definition);
            writeMap(definition);
            writeFeatureInfo(definition);
            // Authentication is written only when it is non-null here. The routing writer, by
            // contrast, passes it to AuthenticationWriter unconditionally.
            if (Objects.nonNull(definition.getAuth())) {
                AuthenticationWriter.write(m_jacksonWriter,
                                           definition.getAuth());
            }
            writeExtents(definition);
            writeLayerList(definition);
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();

        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        m_jacksonWriter.flush();
    }


    /**
     * Capabilities must be non-null. The url is always written, and the format only when it is
     * neither null nor "".
     */
    private void writeCapabilities(final ExternalWMSConfigurationDefinition definition) {
        final WMSCapabilities wmsCapabilities = definition.getCapabilities();
        m_jacksonWriter.writeObjectFieldStart(WMS_CAPABILITIES);
        m_jacksonWriter.writeStringField(WMS_URL, wmsCapabilities.getUrl());
        if (StringUtils.isNotEmpty(wmsCapabilities.getFormat())) {
            m_jacksonWriter.writeStringField(WMS_FORMAT,
                                             wmsCapabilities.getFormat());
        }
        m_jacksonWriter.writeEndObject();
    }

    /**
     * When featureInfo is null the whole key is left out. Otherwise url and format are always
     * written, and exceptionFormat only when it is non-empty.
     */
    private void writeFeatureInfo(final ExternalWMSConfigurationDefinition definition) {
        if (Objects.nonNull(definition.getFeatureInfo())) {
            final WMSFeatureInfo wmsFeatureInfo = definition.getFeatureInfo();
            m_jacksonWriter.writeObjectFieldStart(WMS_FEATURE_INFO);
            m_jacksonWriter.writeStringField(WMS_URL, wmsFeatureInfo.getUrl());
            m_jacksonWriter.writeStringField(WMS_FORMAT, wmsFeatureInfo.getFormat());
            if (StringUtils.isNotEmpty(wmsFeatureInfo.getExceptionFormat())) {
                m_jacksonWriter.writeStringField(WMS_EXCEPTION_FORMAT,
                                                 wmsFeatureInfo.getExceptionFormat());
            }
            m_jacksonWriter.writeEndObject();
        }
    }


    /**
     * The map must be non-null. The url, format, urlSubDomains array (possibly []), imageSize and
     * singleImage are always written, and exceptionFormat only when it is non-empty.
     */
    private void writeMap(final ExternalWMSConfigurationDefinition definition) {
        m_jacksonWriter.writeObjectFieldStart(WMS_MAP);
        final WMSMap wmsMap = definition.getMap();
        m_jacksonWriter.writeStringField(WMS_URL, wmsMap.getUrl());
        m_jacksonWriter.writeStringField(WMS_FORMAT, wmsMap.getFormat());

        m_jacksonWriter.writeArrayFieldStart(WMS_SUBDOMAINS);
        if (CollectionUtils.isNotEmpty(wmsMap.getUrlSubDomains())) {
            for (String val : wmsMap.getUrlSubDomains()) {
                m_jacksonWriter.writeString(val);
            }
        }
        m_jacksonWriter.writeEndArray();
        if (StringUtils.isNotEmpty(wmsMap.getExceptionFormat())) {
            m_jacksonWriter.writeStringField(WMS_EXCEPTION_FORMAT,
                                             wmsMap.getExceptionFormat());
        }
        // imageSize is written as a number directly from the getter.
        m_jacksonWriter.writeNumberField(WMS_IMAGE_SIZE,
                                         wmsMap.getImageSize());
        m_jacksonWriter.writeBooleanField(WMS_SINGLE_IMAGE, wmsMap.isSingleImage());
        m_jacksonWriter.writeEndObject();
    }

    /**
     * The layers array is always present, and a null or empty list yields []. Each layer object
     * always has name, title, style and the two booleans. legendFormat and legendUrl are added
     * only when they are non-empty, so a consumer must treat those two keys as optional.
     */
    private void writeLayerList(final ExternalWMSConfigurationDefinition definition) {
        m_jacksonWriter.writeArrayFieldStart(WMS_LAYER_LIST);
        if (CollectionUtils.isNotEmpty(definition.getLayers())) {
            for (WMSLayer layer : definition.getLayers()) {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringField(WMS_LAYER_NAME, layer.getName());
                m_jacksonWriter.writeStringField(WMS_LAYER_TITLE, layer.getTitle());
                m_jacksonWriter.writeStringField(WMS_LAYER_STYLE, layer.getStyle());
                m_jacksonWriter.writeBooleanField(WMS_FEATURE_INFO_ENABLED,
                                                  layer.isFeatureInfoEnabled());
                m_jacksonWriter.writeBooleanField(WMS_LEGEND_GRAPHIC_ENABLED,
                                                  layer.isLegendGraphicEnabled());
                if (StringUtils.isNotEmpty(layer.getLegendFormat())) {
                    m_jacksonWriter.writeStringField(WMS_LEGEND_FORMAT,
                                                     layer.getLegendFormat());
                }
                if (StringUtils.isNotEmpty(layer.getLegendUrl())) {
                    m_jacksonWriter.writeStringField(WMS_LEGEND_URL,
                                                     layer.getLegendUrl());
                }

                m_jacksonWriter.writeEndObject();

            }
        }
        m_jacksonWriter.writeEndArray();
    }

    /**
     * The extents must be non-null. The fields are written in the order left, right, top, bottom,
     * with the projection first.
     */
    private void writeExtents(final ExternalWMSConfigurationDefinition definition) {
        m_jacksonWriter.writeObjectFieldStart(WMS_EXTENTS);
        final Extents extents = definition.getExtents();
        m_jacksonWriter.writeStringField(WMS_PROJECTION, extents.getProjection());
        m_jacksonWriter.writeNumberField(EXTENTS_LEFT, extents.getLeft());
        m_jacksonWriter.writeNumberField(EXTENTS_RIGHT, extents.getRight());
        m_jacksonWriter.writeNumberField(EXTENTS_TOP, extents.getTop());
        m_jacksonWriter.writeNumberField(EXTENTS_BOTTOM, extents.getBottom());
        m_jacksonWriter.writeEndObject();
    }

}
