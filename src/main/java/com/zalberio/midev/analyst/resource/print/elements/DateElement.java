/*
 * Adds nothing to PrintElement, which reads the format attribute as a DateFormatType.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The date of printing.
 */
public class DateElement extends PrintElement {
    public DateElement(IXmlReader reader) {
        super(reader);
    }
}
