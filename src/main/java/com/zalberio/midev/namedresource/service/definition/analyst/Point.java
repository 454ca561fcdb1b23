/*
 * Pairs an array of coordinates with the name of its spatial reference system.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * An x, y position in a named coordinate system.
 */
public class Point {
    private double[] m_coordinates;
    private String m_srsName;

    private Point() {
    }

    public Point(double[] coordinates, String srsName) {
        // The array is kept, not copied, so later writes to the caller's array change this point;
        // nothing checks its length.
        m_coordinates = coordinates;
        m_srsName = srsName;
    }

    public double[] getCoordinates() { return m_coordinates; }
    public void setCoordinates(double[] coordinates) { m_coordinates = coordinates; }
    public String getSrsName() { return m_srsName; }
    public void setSrsName(String srsName) { m_srsName = srsName; }
}
