/*
 * A rectangle element that adds no state to the inherited position, size, border, background and
 * font.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * A rectangle drawn on the page.
 */
public class RectangleElement extends AbstractPrintElement {
    private RectangleElement() {
    }

    public RectangleElement(Position position, Size size) {
        super(position, size);
    }
}
