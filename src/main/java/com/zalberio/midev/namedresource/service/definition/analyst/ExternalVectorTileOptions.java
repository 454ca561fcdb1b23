/*
 * Describes vector tiles by pixel ratio, MIME type, style type and style, tagged vectorTileOptions
 * in JSON through its parent's subtype list.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.analyst.resource.tiling.VectorTileMimeType;
import com.zalberio.midev.analyst.resource.tiling.VectorTileStyleType;

/**
 * Vector tiles: their encoding, pixel ratio and style.
 */
public class ExternalVectorTileOptions extends AbstractTileOptions {
    private double m_pixelRatio;
    private VectorTileMimeType m_mimeType;
    private VectorTileStyleType m_styleType;
    /**
     * Kept as a free string alongside m_styleType.
     */
    private String m_style;

    /**
     * Leaves the pixel ratio at 0.0 and the other fields null.
     */
    private ExternalVectorTileOptions() {
    }

    /**
     * Converts both strings to enums through their fromValue methods. The style itself is not a
     * constructor argument and stays null until setStyle runs.
     */
    public ExternalVectorTileOptions(double pixelRatio, String mimeType, String styleType) {
        m_pixelRatio = pixelRatio;
        m_mimeType = VectorTileMimeType.fromValue(mimeType);
        m_styleType = VectorTileStyleType.fromValue(styleType);
    }

    public double getPixelRatio() { return m_pixelRatio; }
    public void setPixelRatio(double pixelRatio) { m_pixelRatio = pixelRatio; }
    public VectorTileMimeType getMimeType() { return m_mimeType; }
    public void setMimeType(VectorTileMimeType mimeType) { m_mimeType = mimeType; }
    public VectorTileStyleType getStyleType() { return m_styleType; }
    public void setStyleType(VectorTileStyleType styleType) { m_styleType = styleType; }
    public String getStyle() { return m_style; }
    public void setStyle(String style) { m_style = style; }
}
