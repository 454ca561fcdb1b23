/*
 * An IStyle with separate point, line and area styles. It declares no constructor, so the implicit
 * public one leaves all three null and setters fill them in.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

/**
 * A style for each kind of geometry, each optional.
 */
public class CompositeStyle implements IStyle {
    private PointStyle m_pointStyle;
    private LineStyle m_lineStyle;
    private AreaStyle m_areaStyle;

    public PointStyle getPointStyle() { return m_pointStyle; }
    public void setPointStyle(PointStyle pointStyle) { m_pointStyle = pointStyle; }
    public LineStyle getLineStyle() { return m_lineStyle; }
    public void setLineStyle(LineStyle lineStyle) { m_lineStyle = lineStyle; }
    public AreaStyle getAreaStyle() { return m_areaStyle; }
    public void setAreaStyle(AreaStyle areaStyle) { m_areaStyle = areaStyle; }
}
