/*
 * Lists the two vector tile encodings, each with the MIME type string that stands for it.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The encodings of vector tiles.
 */
public enum VectorTileMimeType {
    PBF("application/x-protobuf"), MVT("application/vnd.mapbox-vector-tile");

    private final String m_value;

    VectorTileMimeType(String value) {
        m_value = value;
    }

    /**
     * Jackson writes each constant as its MIME type, so PBF becomes "application/x-protobuf".
     */
    @JsonValue
    public String value() {
        return m_value;
    }

    /**
     * Matches the whole MIME type exactly; any other string, or null, throws
     * IllegalArgumentException.
     */
    public static VectorTileMimeType fromValue(String value) {
        for (VectorTileMimeType type : values()) {
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
