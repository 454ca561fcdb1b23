/*
 * Maps each tile image format to its MIME string. value() supplies the JSON form, and fromValue
 * turns a string back into a constant by a linear search.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The image formats of map tiles, known in JSON by their MIME type.
 */
public enum ImageTileMimeType {
    IMAGE_JPEG("image/jpeg"), IMAGE_GIF("image/gif"), IMAGE_JPG("image/jpg"), IMAGE_PNG("image/png");

    private final String m_value;

    ImageTileMimeType(String value) {
        m_value = value;
    }

    @JsonValue
    public String value() {
        return m_value;
    }

    public static ImageTileMimeType fromValue(String value) {
        for (ImageTileMimeType type : values()) {
            // The match is exact and case-sensitive: "image/jpg" yields IMAGE_JPG, never
            // IMAGE_JPEG, and "IMAGE/PNG" matches nothing.
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        // Thrown for any unknown string and for null, since no constant's value equals null; the
        // message is the rejected value.
        throw new IllegalArgumentException(value);
    }
}
