package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A rectangle drawn on the page.
 */
public class RectangleElement extends PrintElement {
    public RectangleElement(IXmlReader reader) {
        super(reader);
    }
}
