package com.zalberio.midev.namedresource.service.definition.style;

/**
 * A line style given in full by its MapBasic pen.
 */
public final class MapBasicLineStyle extends Style {
    private MapBasicPen m_mapBasicPen;

    public MapBasicPen getMapBasicPen() { return m_mapBasicPen; }
    public void setMapBasicPen(MapBasicPen mapBasicPen) { m_mapBasicPen = mapBasicPen; }
}
