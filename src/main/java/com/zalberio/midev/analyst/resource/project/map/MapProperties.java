/*
 * Reads the MapProperties element, which readContentStart passes in as the first child of every
 * project map; all values come from attributes. The element is entered and left straight away,
 * which leaves the reader on whatever follows, such as an Envelope or a TableRef.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.tiling.ImageTileMimeType;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * What every map of a project has, from the attributes of its MapProperties element.
 */
public class MapProperties {
    private final boolean m_visible;
    private final String m_mapName;
    private final double m_opacity;
    private final int m_tileHeight;
    private final int m_tileWidth;
    /**
     * cacheAge and maxZoom are read with optionalInteger and kept as Integer rather than int.
     * Callers must check them for null before unboxing.
     */
    private final Integer m_cacheAge;
    private final Integer m_maxZoom;
    private final String m_projection;
    private final ImageTileMimeType m_imageMimeType;
    private final String m_fmnCategory;

    MapProperties(IXmlReader reader) {
        m_visible = XmlValues.flag(reader, "visible");
        m_mapName = reader.getAttribute("mapName");
        m_opacity = XmlValues.number(reader, "opacity");
        m_tileHeight = XmlValues.integer(reader, "tileHeight");
        m_tileWidth = XmlValues.integer(reader, "tileWidth");
        m_cacheAge = XmlValues.optionalInteger(reader, "cacheAge");
        m_maxZoom = XmlValues.optionalInteger(reader, "maxZoom");
        m_projection = reader.getAttribute("projection");
        m_imageMimeType = XmlValues.constant(reader, "imageMimeType", ImageTileMimeType.class);
        m_fmnCategory = reader.getAttribute("fmnCategory");
        // All attributes are read before this call, since entering the element moves the reader
        // past its start tag. The paired readEndElement closes the element so the next sibling can
        // be read.
        reader.readStartElement("MapProperties");
        reader.readEndElement();
    }

    public boolean isVisible() { return m_visible; }
    public String getMapName() { return m_mapName; }
    public double getOpacity() { return m_opacity; }
    public int getTileHeight() { return m_tileHeight; }
    public int getTileWidth() { return m_tileWidth; }
    public Integer getCacheAge() { return m_cacheAge; }
    public Integer getMaxZoom() { return m_maxZoom; }
    public String getProjection() { return m_projection; }
    public ImageTileMimeType getImageMimeType() { return m_imageMimeType; }
    public String getFmnCategory() { return m_fmnCategory; }
}
