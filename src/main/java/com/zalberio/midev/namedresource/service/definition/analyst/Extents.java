/*
 * Holds a projection name and the four sides of a rectangle as a simple value object, with no
 * checks between the sides.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * A bounding rectangle in a named projection.
 */
public class Extents {
    private String m_projection;
    private double m_left;
    private double m_right;
    private double m_top;
    private double m_bottom;

    /**
     * Leaves the projection null and every side at 0.0.
     */
    private Extents() {
    }

    /**
     * The arguments come as left, right, top, bottom, that is, the horizontal pair and then the
     * vertical pair. All four are doubles, so a misordered call still compiles.
     */
    public Extents(String projection, double left, double right, double top, double bottom) {
        m_projection = projection;
        m_left = left;
        m_right = right;
        m_top = top;
        m_bottom = bottom;
    }

    public String getProjection() { return m_projection; }
    public void setProjection(String projection) { m_projection = projection; }
    public double getLeft() { return m_left; }
    public void setLeft(double left) { m_left = left; }
    public double getRight() { return m_right; }
    public void setRight(double right) { m_right = right; }
    public double getTop() { return m_top; }
    public void setTop(double top) { m_top = top; }
    public double getBottom() { return m_bottom; }
    public void setBottom(double bottom) { m_bottom = bottom; }
}
