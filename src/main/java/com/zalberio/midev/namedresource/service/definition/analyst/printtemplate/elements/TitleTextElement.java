/*
 * A title element that adds no state to the inherited parts.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The title of a print.
 */
public class TitleTextElement extends AbstractPrintElement {
    private TitleTextElement() {
    }

    public TitleTextElement(Position position, Size size) {
        super(position, size);
    }
}
