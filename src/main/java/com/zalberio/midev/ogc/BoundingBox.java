/*
 * Holds the four corner coordinates of a rectangle as plain mutable doubles; nothing checks that
 * the lower-left corner lies below and left of the upper-right, and unset coordinates read as 0.0.
 */
package com.zalberio.midev.ogc;

/**
 * A rectangle given by its lower-left and upper-right corners.
 */
public class BoundingBox {

    private double m_llx;
    private double m_lly;
    private double m_urx;
    private double m_ury;

    public double getLLX() { return m_llx; }
    public void setLLX(double llx) { m_llx = llx; }
    public double getLLY() { return m_lly; }
    public void setLLY(double lly) { m_lly = lly; }
    public double getURX() { return m_urx; }
    public void setURX(double urx) { m_urx = urx; }
    public double getURY() { return m_ury; }
    public void setURY(double ury) { m_ury = ury; }
}
