package com.zalberio.midev.service.common.json.mapping.v1;

import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.service.mapping.v1.Point;
import com.zalberio.midev.unit.Distance;

/**
 * A default view of a table or layer: the bounds it shows, their centre, the zoom (the bounds'
 * width) and whether its coordinate system is projected.
 */
public final class ViewDescription {
    private final Envelope m_bounds;
    private final Point m_center;
    private final Distance m_zoom;
    private final boolean m_projected;

    public ViewDescription(Envelope bounds, Point center, Distance zoom, boolean projected) {
        m_bounds = bounds;
        m_center = center;
        m_zoom = zoom;
        m_projected = projected;
    }

    public Envelope getBounds() { return m_bounds; }
    public Point getCenter() { return m_center; }
    public Distance getZoom() { return m_zoom; }
    public boolean isProjected() { return m_projected; }
}
