/*
 * Lists the tile numbering schemes, each with the lowercase string used for it in configuration
 * and JSON.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The ways tiles of an external tile service are numbered.
 */
public enum TileScheme {
    XYZ("xyz"), TMS("tms"), QUADKEY("quadkey");

    private final String m_value;

    TileScheme(String value) {
        m_value = value;
    }

    /**
     * Jackson writes each constant as this string, so QUADKEY becomes "quadkey".
     */
    @JsonValue
    public String value() {
        return m_value;
    }

    /**
     * The match is exact and case-sensitive: "tms" gives TMS, while "TMS" or null throws
     * IllegalArgumentException.
     */
    public static TileScheme fromValue(String value) {
        for (TileScheme type : values()) {
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
