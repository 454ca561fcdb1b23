package com.zalberio.midev.analyst.resource.tiling;

/**
 * The image formats of map tiles and their MIME types.
 */
public enum ImageTileMimeType {
    IMAGE_JPEG("image/jpeg"), IMAGE_GIF("image/gif"), IMAGE_JPG("image/jpg"), IMAGE_PNG("image/png");

    private final String m_value;

    ImageTileMimeType(String value) {
        m_value = value;
    }

    public String value() {
        return m_value;
    }
}
