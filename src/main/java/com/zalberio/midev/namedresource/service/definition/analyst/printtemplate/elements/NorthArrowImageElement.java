/*
 * A north arrow element with a position, a size and an image source string.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The north arrow image of a print.
 */
public class NorthArrowImageElement extends AbstractPrintElement {
    /**
     * Stored as given; nothing here loads or checks the source.
     */
    private String m_src;

    private NorthArrowImageElement() {
    }

    public NorthArrowImageElement(Position position, Size size, String src) {
        super(position, size);
        m_src = src;
    }

    public String getSrc() { return m_src; }
    public void setSrc(String src) { m_src = src; }
}
