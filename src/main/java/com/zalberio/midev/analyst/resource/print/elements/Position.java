package com.zalberio.midev.analyst.resource.print.elements;

/**
 * Where a print element's top left corner is on the page.
 */
public class Position {
    private final double m_left;
    private final double m_top;

    Position(double left, double top) {
        m_left = left;
        m_top = top;
    }

    public double getLeft() { return m_left; }
    public double getTop() { return m_top; }
}
