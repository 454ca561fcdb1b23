/*
 * An immutable point geometry. The x, y and spatial info are fixed in the constructor and returned
 * unchanged by the getters, so the coordinates are read in the coordinate system that spatial info
 * names.
 */
package com.zalberio.midev.geometry.impl;

import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;

import java.io.Serializable;

/**
 * A point at x, y in a coordinate system.
 */
public final class Point implements IPoint, Serializable {
    private final double m_x;
    private final double m_y;
    /**
     * Stored without a check, so a null passed in is what getSpatialInfo returns.
     */
    private final SpatialInfo m_spatialInfo;

    public Point(double x, double y, SpatialInfo spatialInfo) {
        m_x = x;
        m_y = y;
        m_spatialInfo = spatialInfo;
    }

    @Override
    public double getX() {
        return m_x;
    }

    @Override
    public double getY() {
        return m_y;
    }

    @Override
    public SpatialInfo getSpatialInfo() {
        return m_spatialInfo;
    }
}
