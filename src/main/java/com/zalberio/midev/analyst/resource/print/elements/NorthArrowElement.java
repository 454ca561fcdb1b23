/*
 * The north arrow element; all reading is done by PrintElement, which keeps any src attribute.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The north arrow image.
 */
public class NorthArrowElement extends PrintElement {
    public NorthArrowElement(IXmlReader reader) {
        super(reader);
    }
}
