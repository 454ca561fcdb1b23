/*
 * Holds the plot-area settings of a line chart: whether its outline shows, the plot's style, and
 * one Grid each for the range and domain directions, matching LineChartLayer's range and domain
 * axes.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;

/**
 * The plot area of a line chart and its grids.
 */
public final class ChartPlot {
    private boolean m_outlineVisible;
    private IStyle m_plotStyle;
    /**
     * Both grids are null until set; nothing here creates a default grid.
     */
    private Grid m_rangeGrid;
    private Grid m_domainGrid;

    public boolean isOutlineVisible() { return m_outlineVisible; }
    public void setOutlineVisible(boolean outlineVisible) { m_outlineVisible = outlineVisible; }
    public IStyle getPlotStyle() { return m_plotStyle; }
    public void setPlotStyle(IStyle plotStyle) { m_plotStyle = plotStyle; }
    public Grid getRangeGrid() { return m_rangeGrid; }
    public void setRangeGrid(Grid rangeGrid) { m_rangeGrid = rangeGrid; }
    public Grid getDomainGrid() { return m_domainGrid; }
    public void setDomainGrid(Grid domainGrid) { m_domainGrid = domainGrid; }
}
