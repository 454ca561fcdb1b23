package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The map scale printed as text.
 */
public class ScaleTextElement extends PrintElement {
    public ScaleTextElement(IXmlReader reader) {
        super(reader);
    }
}
