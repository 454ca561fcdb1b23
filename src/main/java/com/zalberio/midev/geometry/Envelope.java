package com.zalberio.midev.geometry;

import com.zalberio.midev.util.DoubleRect;

import java.io.Serializable;

/**
 * A rectangle in a coordinate system, given by its lower left and upper right corners.
 */
public final class Envelope implements Serializable {
    private final DoubleRect m_rect;
    private final SpatialInfo m_spatialInfo;

    public Envelope(DoubleRect rect, SpatialInfo spatialInfo) {
        m_rect = rect;
        m_spatialInfo = spatialInfo;
    }

    public DirectPosition getLowerLeft() {
        return new DirectPosition(m_rect.getXmin(), m_rect.getYmin());
    }

    public DirectPosition getUpperRight() {
        return new DirectPosition(m_rect.getXmax(), m_rect.getYmax());
    }

    public SpatialInfo getSpatialInfo() {
        return m_spatialInfo;
    }
}
