package com.zalberio.midev.analyst.resource.print.elements;

/**
 * The width and height of a print element.
 */
public class Size {
    private final double m_width;
    private final double m_height;

    Size(double width, double height) {
        m_width = width;
        m_height = height;
    }

    public double getWidth() { return m_width; }
    public double getHeight() { return m_height; }
}
