/*
 * Holds the size and image format of the tiles of one external tile service, both taken from the
 * attributes of the ImageTileOptions element.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Image tiles of one size and format, from the ImageTileOptions element.
 */
public class ImageTileOptions implements ITileOptions {
    private final int m_imageSize;
    private final ImageTileMimeType m_mimeType;

    ImageTileOptions(IXmlReader reader) {
        m_imageSize = XmlValues.integer(reader, "imageSize");
        m_mimeType = XmlValues.constant(reader, "mimeType", ImageTileMimeType.class);
        // The element is skipped whole once its attributes are read, so none of its content is
        // looked at.
        reader.skipElement();
    }

    public int getImageSize() { return m_imageSize; }
    public ImageTileMimeType getMimeType() { return m_mimeType; }
}
