/*
 * Reads a PointStyle, which has no attributes and at most one FontSymbol child.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A PointStyle element, with an optional FontSymbol.
 */
public class PointStyle implements IStyle {
    private final FontSymbol m_pointSymbol;

    PointStyle(IXmlReader reader) {
        reader.readStartElement("PointStyle");
        // Null when no FontSymbol follows. FontSymbol skips past its own element.
        m_pointSymbol = reader.isStartElement("FontSymbol") ? new FontSymbol(reader) : null;
        reader.readEndElement();
    }

    public FontSymbol getPointSymbol() { return m_pointSymbol; }
}
