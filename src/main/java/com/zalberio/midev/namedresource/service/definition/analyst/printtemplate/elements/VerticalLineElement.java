/*
 * A line element defined by a position and a single height.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * A vertical line of a height.
 */
public class VerticalLineElement extends AbstractPrintElement {
    private double m_height;

    private VerticalLineElement() {
    }

    public VerticalLineElement(Position position, double height) {
        // Passes a null Size because the extent lives in m_height, so getSize returns null unless
        // a size is set later.
        super(position, null);
        m_height = height;
    }

    public double getHeight() { return m_height; }
    public void setHeight(double height) { m_height = height; }
}
