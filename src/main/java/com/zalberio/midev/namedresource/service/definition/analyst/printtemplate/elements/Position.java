package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * Where a print element's top left corner is on the page.
 */
public class Position {
    private double m_top;
    private double m_left;

    private Position() {
    }

    public Position(double top, double left) {
        m_top = top;
        m_left = left;
    }

    public double getTop() { return m_top; }
    public void setTop(double top) { m_top = top; }
    public double getLeft() { return m_left; }
    public void setLeft(double left) { m_left = left; }
}
