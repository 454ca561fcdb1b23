/*
 * Reads a CompositeStyle that holds up to one point style, one line style and one area style, each
 * left null when absent.
 */
package com.zalberio.midev.analyst.resource.project.style;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A CompositeStyle element: an optional PointStyle, LineStyle and AreaStyle in that order.
 */
public class CompositeStyle implements IStyle {
    private final PointStyle m_pointStyle;
    private final LineStyle m_lineStyle;
    private final AreaStyle m_areaStyle;

    CompositeStyle(IXmlReader reader) {
        reader.readStartElement("CompositeStyle");
        // The children must come in the order PointStyle, LineStyle, AreaStyle, because a failed
        // check is never repeated. For example, a PointStyle that comes after a LineStyle is never
        // read into any field.
        m_pointStyle = reader.isStartElement("PointStyle") ? new PointStyle(reader) : null;
        m_lineStyle = reader.isStartElement("LineStyle") ? new LineStyle(reader) : null;
        m_areaStyle = reader.isStartElement("AreaStyle") ? new AreaStyle(reader) : null;
        reader.readEndElement();
    }

    public PointStyle getPointStyle() { return m_pointStyle; }
    public LineStyle getLineStyle() { return m_lineStyle; }
    public AreaStyle getAreaStyle() { return m_areaStyle; }
}
