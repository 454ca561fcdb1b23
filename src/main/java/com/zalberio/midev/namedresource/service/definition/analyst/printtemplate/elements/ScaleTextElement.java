/*
 * A scale text element that adds no state to the inherited parts.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The map scale printed as text.
 */
public class ScaleTextElement extends AbstractPrintElement {
    private ScaleTextElement() {
    }

    public ScaleTextElement(Position position, Size size) {
        super(position, size);
    }
}
