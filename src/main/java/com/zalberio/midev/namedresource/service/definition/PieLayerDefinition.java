/*
 * Holds the settings of a pie chart layer on top of the shared chart settings: border, chart type
 * and effect, a depth factor, a diameter, graduation, a base size, a start angle and a wedge
 * render direction. Jackson reads and writes each field through its accessors. The resource kind
 * comes from the class.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.service.mapping.definition.layer.ChartEffectType;
import com.zalberio.midev.service.mapping.definition.layer.ChartType;
import com.zalberio.midev.service.mapping.definition.layer.WedgeRenderDirection;

/**
 * The definition of a named pie chart layer.
 */
public final class PieLayerDefinition extends ChartLayerDefinition {
    private Style m_border;
    private ChartEffectType m_chartEffectType;
    private ChartType m_chartType;
    /**
     * depthFactor and startAngle are primitives, so they read as 0.0 when absent; nothing here
     * limits their range.
     */
    private double m_depthFactor;
    /**
     * The size is a single diameter, where the bar and line layers use separate width and height.
     */
    private Distance m_diameter;
    /**
     * graduated reads as false when absent and is kept apart from the graduation settings, which
     * stay raw JSON like pieBaseSize.
     */
    private boolean m_graduated;
    private JsonNode m_graduation;
    private JsonNode m_pieBaseSize;
    private double m_startAngle;
    private WedgeRenderDirection m_wedgeRenderDirection;

    public Style getBorder() { return m_border; }
    public void setBorder(Style border) { m_border = border; }
    public ChartEffectType getChartEffectType() { return m_chartEffectType; }
    public void setChartEffectType(ChartEffectType chartEffectType) { m_chartEffectType = chartEffectType; }
    public ChartType getChartType() { return m_chartType; }
    public void setChartType(ChartType chartType) { m_chartType = chartType; }
    public double getDepthFactor() { return m_depthFactor; }
    public void setDepthFactor(double depthFactor) { m_depthFactor = depthFactor; }
    public Distance getDiameter() { return m_diameter; }
    public void setDiameter(Distance diameter) { m_diameter = diameter; }
    public boolean isGraduated() { return m_graduated; }
    public void setGraduated(boolean graduated) { m_graduated = graduated; }
    public JsonNode getGraduation() { return m_graduation; }
    public void setGraduation(JsonNode graduation) { m_graduation = graduation; }
    public JsonNode getPieBaseSize() { return m_pieBaseSize; }
    public void setPieBaseSize(JsonNode pieBaseSize) { m_pieBaseSize = pieBaseSize; }
    public double getStartAngle() { return m_startAngle; }
    public void setStartAngle(double startAngle) { m_startAngle = startAngle; }
    public WedgeRenderDirection getWedgeRenderDirection() { return m_wedgeRenderDirection; }
    public void setWedgeRenderDirection(WedgeRenderDirection wedgeRenderDirection) { m_wedgeRenderDirection = wedgeRenderDirection; }

    /**
     * The kind is fixed per class: every pie layer answers NAMED_PIE_LAYER.
     */
    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_PIE_LAYER; }
}
