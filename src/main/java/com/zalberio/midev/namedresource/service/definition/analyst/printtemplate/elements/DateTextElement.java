/*
 * A date element that prints in one DateFormatType, set only through its setter.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The date of printing, in a format.
 */
public class DateTextElement extends AbstractPrintElement {
    /**
     * Null until setDateFormat is called; the constructor does not take a format.
     */
    private DateFormatType m_dateFormat;

    private DateTextElement() {
    }

    public DateTextElement(Position position, Size size) {
        super(position, size);
    }

    public DateFormatType getDateFormat() { return m_dateFormat; }
    public void setDateFormat(DateFormatType dateFormat) { m_dateFormat = dateFormat; }
}
