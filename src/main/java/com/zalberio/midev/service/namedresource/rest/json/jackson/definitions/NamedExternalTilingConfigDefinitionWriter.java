/*
 * Turns an external tiling configuration definition into a "definition" JSON object on the
 * caller's JsonGenerator. write emits the named resource type, scheme, flags, optional maxZoom,
 * url and subdomain array. It then writes a "tileOptions" object whose fields depend on the
 * runtime class of the options, and finally the extents object through writeExtents. A
 * NamedResourceTypeWriter shares the same generator, so its output lands inside the open
 * definition object. A null definition produces "definition": null.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalImageTileOptions;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalTilingConfigurationDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.ExternalVectorTileOptions;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import org.apache.commons.collections4.CollectionUtils;

public final class NamedExternalTilingConfigDefinitionWriter
        extends NamedResourceDefinitionWriter<ExternalTilingConfigurationDefinition> {

    /**
     * These are the JSON keys. TILE_IMAGE_OPTIONS and TILE_VECTOR_OPTIONS are written as values of
     * the "type" discriminator inside tileOptions, not as keys.
     */
    private static final String DEFINITION = "definition";
    private static final String TIlE_SCHEME = "tileScheme";
    private static final String TILE_ZERO_BASED = "zeroBased";
    private static final String TILE_CORS_ENABLED = "corsEnabled";
    private static final String TILE_URL = "url";
    private static final String TIlE_SUBDOMAINS = "urlSubDomains";
    private static final String TILE_OPTIONS = "tileOptions";
    private static final String TILE_OPTIONS_TYPE = "type";
    private static final String TILE_IMAGE_OPTIONS = "imageTileOptions";
    private static final String TILE_VECTOR_OPTIONS = "vectorTileOptions";
    private static final String TILE_STYLE_TYPE = "styleType";
    private static final String TIlE_STYLE = "style";
    private static final String TILE_MIME_TYPE = "mimeType";
    private static final String TILE_SIZE = "tileSize";
    private static final String TILE_PIXEL_RATIO = "pixelRatio";
    private static final String TIlE_EXTENTS = "extents";
    private static final String TIlE_PROJECTION = "projection";
    private static final String EXTENTS_LEFT = "left";
    private static final String EXTENTS_RIGHT = "right";
    private static final String EXTENTS_TOP = "top";
    private static final String EXTENTS_BOTTOM = "bottom";
    private static final String TILE_MAX_ZOOM = "maxZoom";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    /**
     * Both writers wrap the one generator passed in. Nothing is written until write is called.
     */
    NamedExternalTilingConfigDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    /**
     * The generator must be inside an open object, since both branches start by writing the
     * DEFINITION field name.
     */
    @Override
    public void write(final ExternalTilingConfigurationDefinition externalTile) {
        if (null != externalTile) {

            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            // Unlike the routing writer, the resource type is written first here, right after the
            // definition object is opened.
            m_namedResourceTypeWriter.writeResourceDefinition(externalTile.getNamedResourceType());
            // The tile scheme is dereferenced for its value() with no null check, so it must be
            // set.
            m_jacksonWriter.writeStringField(TIlE_SCHEME,
                                             externalTile.getTileScheme().value());
            m_jacksonWriter.writeBooleanField(TILE_ZERO_BASED,
                                              externalTile.isZeroBased());
            m_jacksonWriter.writeBooleanField(TILE_CORS_ENABLED,
                                              externalTile.isCorsEnabled());
            // maxZoom is left out when null. Otherwise it is narrowed to a short, so a value
            // outside -32768..32767 wraps; for example, 40000 would be written as -25536.
            if (externalTile.getMaxZoom() != null) {
                m_jacksonWriter.writeNumberField(TILE_MAX_ZOOM, externalTile.getMaxZoom().shortValue());
            }
            m_jacksonWriter.writeStringField(TILE_URL, externalTile.getUrl());

            // The subdomains array is always present. A null or empty list leaves it as [].
            m_jacksonWriter.writeArrayFieldStart(TIlE_SUBDOMAINS);
            if (CollectionUtils.isNotEmpty(externalTile.getUrlSubDomains())) {
                for (String val : externalTile.getUrlSubDomains()) {
                    m_jacksonWriter.writeString(val);
                }
            }
            m_jacksonWriter.writeEndArray();
            // The tileOptions object is always opened and closed. A null options value, or a class
            // that is neither image nor vector, matches no branch and leaves it as {}.
            m_jacksonWriter.writeObjectFieldStart(TILE_OPTIONS);
            if (externalTile.getTileOptions() instanceof ExternalImageTileOptions) {
                final ExternalImageTileOptions externalImageTileOptions =
                        (ExternalImageTileOptions) externalTile.getTileOptions();
                // Image options carry the "imageTileOptions" type tag, the tileSize number and the
                // mimeType. The mime type must be non-null because value() is called on it.
                m_jacksonWriter.writeStringField(TILE_OPTIONS_TYPE, TILE_IMAGE_OPTIONS);
                m_jacksonWriter.writeNumberField(TILE_SIZE,
                                                 externalImageTileOptions.getTileSize());
                m_jacksonWriter.writeStringField(TILE_MIME_TYPE,
                                                 externalImageTileOptions.getMimeType().value());
            } else if (externalTile.getTileOptions() instanceof ExternalVectorTileOptions) {
                final ExternalVectorTileOptions externalVectorTileOptions =
                        (ExternalVectorTileOptions) externalTile.getTileOptions();
                // Vector options carry the "vectorTileOptions" tag, pixelRatio, mimeType and
                // styleType, each of which must be non-null, plus style through a separate writer
                // method.
                m_jacksonWriter.writeStringField(TILE_OPTIONS_TYPE, TILE_VECTOR_OPTIONS);
                m_jacksonWriter.writeNumberField(TILE_PIXEL_RATIO,
                                                 externalVectorTileOptions.getPixelRatio());
                m_jacksonWriter.writeStringField(TILE_MIME_TYPE,
                                                 externalVectorTileOptions.getMimeType().value());
                m_jacksonWriter.writeStringField(TILE_STYLE_TYPE,
                                                 externalVectorTileOptions.getStyleType().value());
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TIlE_STYLE,
                                                                           externalVectorTileOptions.getStyle());
            }
            m_jacksonWriter.writeEndObject();
            // Extents are written after tileOptions is closed, so they are a sibling of it inside
            // the definition object.
            writeExtents(externalTile);
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        m_jacksonWriter.flush();
    }

    /**
     * The extents must be non-null. The number fields are written in the order left, bottom,
     * right, top, which differs from the order the WMS writer uses. Only consumers that compare
     * the raw text would notice the difference.
     */
    private void writeExtents(final ExternalTilingConfigurationDefinition externalTile) {
        m_jacksonWriter.writeObjectFieldStart(TIlE_EXTENTS);
        final Extents extents = externalTile.getExtents();
        m_jacksonWriter.writeStringField(TIlE_PROJECTION, extents.getProjection());
        m_jacksonWriter.writeNumberField(EXTENTS_LEFT, extents.getLeft());
        m_jacksonWriter.writeNumberField(EXTENTS_BOTTOM, extents.getBottom());
        m_jacksonWriter.writeNumberField(EXTENTS_RIGHT, extents.getRight());
        m_jacksonWriter.writeNumberField(EXTENTS_TOP, extents.getTop());
        m_jacksonWriter.writeEndObject();
    }
}
