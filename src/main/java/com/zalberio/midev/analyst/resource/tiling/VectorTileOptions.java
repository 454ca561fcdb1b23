/*
 * Holds how the vector tiles of an external tile service are read and drawn: the pixel ratio, the
 * encoding, and a style together with a type that says how to read it. All of these come from the
 * attributes of the VectorTileOptions element.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Vector tiles, from the VectorTileOptions element: their encoding, pixel ratio and style.
 */
public class VectorTileOptions implements ITileOptions {
    private final double m_pixelRatio;
    private final VectorTileMimeType m_mimeType;
    private final VectorTileStyleType m_styleType;
    private final String m_style;

    VectorTileOptions(IXmlReader reader) {
        m_pixelRatio = XmlValues.number(reader, "pixelRatio");
        m_mimeType = XmlValues.constant(reader, "mimeType", VectorTileMimeType.class);
        m_styleType = XmlValues.constant(reader, "styleType", VectorTileStyleType.class);
        // The style string is kept as given; m_styleType tells whether it is JSON text or a URL.
        m_style = reader.getAttribute("style");
        // Skips the rest of the element once its attributes are read.
        reader.skipElement();
    }

    public double getPixelRatio() { return m_pixelRatio; }
    public VectorTileMimeType getMimeType() { return m_mimeType; }
    public VectorTileStyleType getStyleType() { return m_styleType; }
    public String getStyle() { return m_style; }
}
