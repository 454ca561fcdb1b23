package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.unit.Distance;

import java.io.Serializable;

/**
 * The view of a map: its centre, its zoom (the width it shows) and its size in a unit.
 */
public class ZoomAndCenterMapView implements Serializable {
    private final Point m_mapCenter;
    private final Distance m_zoomLevel;
    private final double m_width;
    private final double m_height;
    private final DistanceUnit m_unit;

    public ZoomAndCenterMapView(Point mapCenter, Distance zoomLevel, double width, double height, DistanceUnit unit) {
        m_mapCenter = mapCenter;
        m_zoomLevel = zoomLevel;
        m_width = width;
        m_height = height;
        m_unit = unit;
    }

    public Point getMapCenter() { return m_mapCenter; }
    public Distance getZoomLevel() { return m_zoomLevel; }
    public double getWidth() { return m_width; }
    public double getHeight() { return m_height; }
    public DistanceUnit getUnit() { return m_unit; }
}
