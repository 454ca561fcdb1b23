/*
 * Mutable holder of one coordinate system and a rectangle given by the least and greatest x and y.
 * It can be built empty and filled through the setters, or set whole by the five-argument
 * constructor.
 */
package com.zalberio.midev.namedresource.service.definition.maptiling;

import com.zalberio.midev.persistence.json.jackson.geometry.Crs;

/**
 * The bounds map tiles are cut within in one coordinate system, named by its crs.
 */
public class Bounds {

    private Crs m_crs;
    private double m_minX;
    private double m_minY;
    private double m_maxX;
    private double m_maxY;

    /**
     * Leaves the crs null and every coordinate 0 until the setters run.
     */
    public Bounds() { }

    /**
     * Stores the values as given, with no check that a minimum lies below its maximum.
     */
    public Bounds(Crs crs, double minX, double minY, double maxX, double maxY) {
        m_crs = crs;
        m_minX = minX;
        m_minY = minY;
        m_maxX = maxX;
        m_maxY = maxY;
    }

    public Crs getCrs() { return m_crs; }
    public void setCrs(Crs crs) { m_crs = crs; }
    public double getMinX() { return m_minX; }
    public void setMinX(double minX) { m_minX = minX; }
    public double getMinY() { return m_minY; }
    public void setMinY(double minY) { m_minY = minY; }
    public double getMaxX() { return m_maxX; }
    public void setMaxX(double maxX) { m_maxX = maxX; }
    public double getMaxY() { return m_maxY; }
    public void setMaxY(double maxY) { m_maxY = maxY; }
}
