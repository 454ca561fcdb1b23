/*
 * A fixed text element; its text and font are read by PrintElement.
 */
package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A fixed text.
 */
public class StaticTextElement extends PrintElement {
    public StaticTextElement(IXmlReader reader) {
        super(reader);
    }
}
