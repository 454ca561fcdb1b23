/*
 * Reads an AreaStyle element, which has no attributes: a required Interior child, then an optional
 * LineStyle outline.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * An AreaStyle element: an Interior and an optional outline LineStyle.
 */
public class AreaStyle implements IStyle {
    private final Interior m_interior;
    private final LineStyle m_lineStyle;

    AreaStyle(IXmlReader reader) {
        reader.readStartElement("AreaStyle");
        m_interior = new Interior(reader);
        // Null when the next child is not a LineStyle, so callers of getLineStyle must allow for
        // an area with no outline.
        m_lineStyle = reader.isStartElement("LineStyle") ? new LineStyle(reader) : null;
        reader.readEndElement();
    }

    public Interior getInterior() { return m_interior; }
    public LineStyle getLineStyle() { return m_lineStyle; }
}
