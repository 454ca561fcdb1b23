/*
 * Describes a line chart layer on top of ChartLayer's shared settings. It adds the line style, the
 * chart size as paper lengths, a domain axis and a range axis, the plot area with its grids, and a
 * reference geometry expression.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.unit.PaperLength;

/**
 * A layer drawing a line chart for each row of its table.
 */
public final class LineChartLayer extends ChartLayer {
    private IStyle m_line;
    /**
     * Height and width are fields of this class, separate from BarLayer's fields of the same
     * names, because ChartLayer does not hold them.
     */
    private PaperLength m_chartHeight;
    private PaperLength m_chartWidth;
    /**
     * The axes and the plot stay null until set; nothing here creates defaults.
     */
    private ChartAxis m_domainAxis;
    private ChartAxis m_rangeAxis;
    private ChartPlot m_chartPlot;
    /**
     * This is separate from BarLayer's field of the same name.
     */
    private String m_referenceGeometryExpression;

    public IStyle getLine() { return m_line; }
    public void setLine(IStyle line) { m_line = line; }
    public PaperLength getChartHeight() { return m_chartHeight; }
    public void setChartHeight(PaperLength chartHeight) { m_chartHeight = chartHeight; }
    public PaperLength getChartWidth() { return m_chartWidth; }
    public void setChartWidth(PaperLength chartWidth) { m_chartWidth = chartWidth; }
    public ChartAxis getDomainAxis() { return m_domainAxis; }
    public void setDomainAxis(ChartAxis domainAxis) { m_domainAxis = domainAxis; }
    public ChartAxis getRangeAxis() { return m_rangeAxis; }
    public void setRangeAxis(ChartAxis rangeAxis) { m_rangeAxis = rangeAxis; }
    public ChartPlot getChartPlot() { return m_chartPlot; }
    public void setChartPlot(ChartPlot chartPlot) { m_chartPlot = chartPlot; }
    public String getReferenceGeometryExpression() { return m_referenceGeometryExpression; }
    public void setReferenceGeometryExpression(String referenceGeometryExpression) { m_referenceGeometryExpression = referenceGeometryExpression; }
}
