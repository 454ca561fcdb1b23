package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The frame of the map legend.
 */
public class LegendElement extends PrintElement {
    public LegendElement(IXmlReader reader) {
        super(reader);
    }
}
