/*
 * Adds a line style, a chart width and height, and the axis and plot settings to the shared chart
 * settings. The axes, the plot and the base size stay raw JSON nodes and pass through without
 * being parsed.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.style.Style;

/**
 * The definition of a named line chart layer.
 */
public final class LineChartLayerDefinition extends ChartLayerDefinition {
    /**
     * Unlike the bar and pie layers, the line chart has no border, chart type or graduation; its
     * drawing style is this single Style.
     */
    private Style m_line;
    private JsonNode m_chartBaseSize;
    /**
     * Width and height are separate Distance values, each null until set, and nothing checks that
     * both are given.
     */
    private Distance m_chartHeight;
    private Distance m_chartWidth;
    private JsonNode m_domainAxis;
    private JsonNode m_rangeAxis;
    private JsonNode m_chartPlot;

    public Style getLine() { return m_line; }
    public void setLine(Style line) { m_line = line; }
    public JsonNode getChartBaseSize() { return m_chartBaseSize; }
    public void setChartBaseSize(JsonNode chartBaseSize) { m_chartBaseSize = chartBaseSize; }
    public Distance getChartHeight() { return m_chartHeight; }
    public void setChartHeight(Distance chartHeight) { m_chartHeight = chartHeight; }
    public Distance getChartWidth() { return m_chartWidth; }
    public void setChartWidth(Distance chartWidth) { m_chartWidth = chartWidth; }
    public JsonNode getDomainAxis() { return m_domainAxis; }
    public void setDomainAxis(JsonNode domainAxis) { m_domainAxis = domainAxis; }
    public JsonNode getRangeAxis() { return m_rangeAxis; }
    public void setRangeAxis(JsonNode rangeAxis) { m_rangeAxis = rangeAxis; }
    public JsonNode getChartPlot() { return m_chartPlot; }
    public void setChartPlot(JsonNode chartPlot) { m_chartPlot = chartPlot; }

    /**
     * The kind is fixed per class: every line chart layer answers NAMED_LINE_CHART_LAYER.
     */
    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_LINE_CHART_LAYER; }
}
