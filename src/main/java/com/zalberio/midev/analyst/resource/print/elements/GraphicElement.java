package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * An image placed on the page.
 */
public class GraphicElement extends PrintElement {
    public GraphicElement(IXmlReader reader) {
        super(reader);
    }
}
