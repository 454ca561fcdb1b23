/*
 * Holds the settings of a bar chart layer as plain properties, on top of the table, categories,
 * alignment and opacity it inherits from ChartLayerDefinition. Jackson reads and writes each field
 * through its getter and setter, and nothing here checks one field against another.
 * getNamedResourceType gives the resource kind from the class, not from a stored field.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.service.mapping.definition.layer.ChartEffectType;
import com.zalberio.midev.service.mapping.definition.layer.ChartType;

/**
 * The definition of a named bar chart layer.
 */
public final class BarLayerDefinition extends ChartLayerDefinition {
    /**
     * The JSON names of these two are "XOffset" and "YOffset". The annotation on each getter
     * renames the whole property, so the matching setter reads the same name. As primitives, they
     * read as 0.0 when absent.
     */
    private double m_xOffset;
    private double m_yOffset;
    /**
     * The base size and the graduation stay raw JSON nodes and pass through unchanged. The
     * graduation is kept apart from the graduated flag, which reads as false when absent.
     */
    private JsonNode m_barBaseSize;
    private Style m_border;
    private ChartEffectType m_chartEffectType;
    private ChartType m_chartType;
    private Distance m_chartHeight;
    private Distance m_chartWidth;
    private boolean m_graduated;
    private JsonNode m_graduation;
    private boolean m_independentScale;

    @JsonProperty("XOffset")
    public double getxOffset() { return m_xOffset; }
    public void setxOffset(double xOffset) { m_xOffset = xOffset; }
    @JsonProperty("YOffset")
    public double getyOffset() { return m_yOffset; }
    public void setyOffset(double yOffset) { m_yOffset = yOffset; }
    public JsonNode getBarBaseSize() { return m_barBaseSize; }
    public void setBarBaseSize(JsonNode barBaseSize) { m_barBaseSize = barBaseSize; }
    public Style getBorder() { return m_border; }
    public void setBorder(Style border) { m_border = border; }
    public ChartEffectType getChartEffectType() { return m_chartEffectType; }
    public void setChartEffectType(ChartEffectType chartEffectType) { m_chartEffectType = chartEffectType; }
    public ChartType getChartType() { return m_chartType; }
    public void setChartType(ChartType chartType) { m_chartType = chartType; }
    public Distance getChartHeight() { return m_chartHeight; }
    public void setChartHeight(Distance chartHeight) { m_chartHeight = chartHeight; }
    public Distance getChartWidth() { return m_chartWidth; }
    public void setChartWidth(Distance chartWidth) { m_chartWidth = chartWidth; }
    public boolean isGraduated() { return m_graduated; }
    public void setGraduated(boolean graduated) { m_graduated = graduated; }
    public JsonNode getGraduation() { return m_graduation; }
    public void setGraduation(JsonNode graduation) { m_graduation = graduation; }
    public boolean isIndependentScale() { return m_independentScale; }
    public void setIndependentScale(boolean independentScale) { m_independentScale = independentScale; }

    /**
     * The kind is fixed per class: every bar layer answers NAMED_BAR_LAYER, whatever its type
     * string holds.
     */
    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_BAR_LAYER; }
}
