package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The map scale drawn as a bar.
 */
public class ScaleBarElement extends PrintElement {
    public ScaleBarElement(IXmlReader reader) {
        super(reader);
    }
}
