package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The map scale drawn as a bar of a width.
 */
public class ScaleBarElement extends AbstractPrintElement {
    private double m_width;

    private ScaleBarElement() {
    }

    public ScaleBarElement(Position position, double width) {
        super(position, null);
        m_width = width;
    }

    public double getWidth() { return m_width; }
    public void setWidth(double width) { m_width = width; }
}
