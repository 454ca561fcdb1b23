package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The title of a print.
 */
public class TitleElement extends PrintElement {
    public TitleElement(IXmlReader reader) {
        super(reader);
    }
}
