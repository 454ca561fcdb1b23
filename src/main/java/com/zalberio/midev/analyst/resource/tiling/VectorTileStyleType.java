package com.zalberio.midev.analyst.resource.tiling;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How the style of vector tiles is given: as JSON text or as the URL of the style.
 */
public enum VectorTileStyleType {
    JSON("json"), URL("url");

    private final String m_value;

    VectorTileStyleType(String value) {
        m_value = value;
    }

    @JsonValue
    public String value() {
        return m_value;
    }

    public static VectorTileStyleType fromValue(String value) {
        for (VectorTileStyleType type : values()) {
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
