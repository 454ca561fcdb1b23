/*
 * Holds the height and width of an element as doubles.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The height and width of a print element.
 */
public class Size {
    private double m_height;
    private double m_width;

    private Size() {
    }

    /**
     * Height comes first: new Size(10, 20) is 10 high and 20 wide. Neither value is checked.
     */
    public Size(double height, double width) {
        m_height = height;
        m_width = width;
    }

    public double getHeight() { return m_height; }
    public void setHeight(double height) { m_height = height; }
    public double getWidth() { return m_width; }
    public void setWidth(double width) { m_width = width; }
}
