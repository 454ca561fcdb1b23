/*
 * A vertical line element; PrintElement reads its position, size and optional parts.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A vertical line.
 */
public class VerticalLineElement extends PrintElement {
    public VerticalLineElement(IXmlReader reader) {
        super(reader);
    }
}
