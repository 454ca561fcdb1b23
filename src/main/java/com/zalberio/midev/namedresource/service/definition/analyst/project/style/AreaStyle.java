/*
 * An IStyle for areas: a LineStyle for the outline and an Interior for the fill. CompositeStyle
 * also holds one as its area style.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * Areas drawn with an interior and an optional outline.
 */
public class AreaStyle implements IStyle {
    private LineStyle m_lineStyle;
    private Interior m_interior;

    private AreaStyle() {
    }

    /**
     * Both parts are stored as given, null included.
     */
    public AreaStyle(LineStyle lineStyle, Interior interior) {
        m_lineStyle = lineStyle;
        m_interior = interior;
    }

    public LineStyle getLineStyle() { return m_lineStyle; }
    public void setLineStyle(LineStyle lineStyle) { m_lineStyle = lineStyle; }
    public Interior getInterior() { return m_interior; }
    public void setInterior(Interior interior) { m_interior = interior; }
}
