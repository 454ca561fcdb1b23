package com.zalberio.midev.mapping;

import com.zalberio.midev.unit.Distance;

/**
 * Shows something while the map's zoom, the width it shows, lies between two distances.
 */
public final class ZoomVisibilityConstraint implements IVisibilityConstraint {
    private final Distance m_minZoom;
    private final Distance m_maxZoom;

    public ZoomVisibilityConstraint(Distance minZoom, Distance maxZoom) {
        m_minZoom = minZoom;
        m_maxZoom = maxZoom;
    }

    public Distance getMinZoom() {
        return m_minZoom;
    }

    public Distance getMaxZoom() {
        return m_maxZoom;
    }
}
