/*
 * An image element with a position, a size and a source string.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * An image placed on the page.
 */
public class GraphicImageElement extends AbstractPrintElement {
    /**
     * Stored as given; nothing here loads or checks the source.
     */
    private String m_src;

    private GraphicImageElement() {
    }

    public GraphicImageElement(Position position, Size size, String src) {
        super(position, size);
        m_src = src;
    }

    public String getSrc() { return m_src; }
    public void setSrc(String src) { m_src = src; }
}
