package com.zalberio.midev.analyst.resource.print.elements;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The frame the map is printed in.
 */
public class MapElement extends PrintElement {
    public MapElement(IXmlReader reader) {
        super(reader);
    }
}
