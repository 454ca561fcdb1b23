/*
 * A line element defined by a position and a single width.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * A horizontal line of a width.
 */
public class HorizontalLineElement extends AbstractPrintElement {
    private double m_width;

    private HorizontalLineElement() {
    }

    public HorizontalLineElement(Position position, double width) {
        // Passes a null Size because the extent lives in m_width, so getSize returns null unless a
        // size is set later.
        super(position, null);
        m_width = width;
    }

    public double getWidth() { return m_width; }
    public void setWidth(double width) { m_width = width; }
}
