/*
 * A horizontal line element; all of its reading and fields come from PrintElement unchanged.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A horizontal line.
 */
public class HorizontalLineElement extends PrintElement {
    public HorizontalLineElement(IXmlReader reader) {
        super(reader);
    }
}
