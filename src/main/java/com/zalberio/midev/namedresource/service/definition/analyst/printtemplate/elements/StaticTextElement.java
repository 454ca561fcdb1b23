/*
 * A text element with a position, a size and a fixed string.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * A fixed text placed on the page.
 */
public class StaticTextElement extends AbstractPrintElement {
    /**
     * Stored as given and may be null or empty; nothing here checks it.
     */
    private String m_text;

    private StaticTextElement() {
    }

    public StaticTextElement(Position position, Size size, String text) {
        super(position, size);
        m_text = text;
    }

    public String getText() { return m_text; }
    public void setText(String text) { m_text = text; }
}
