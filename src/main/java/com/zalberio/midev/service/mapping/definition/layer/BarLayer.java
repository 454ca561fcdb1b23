/*
 * Holds the settings of a bar chart layer on top of ChartLayer's table, categories, alignment and
 * scale. These are the offsets, the border style, the effect and chart type, the chart size as
 * paper lengths, the graduation settings and the reference geometry expression. It is a plain
 * bean: no setter checks its value or touches another field, so unset numbers stay 0.0, flags stay
 * false and references stay null.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.unit.PaperLength;

/**
 * A layer drawing a bar chart for each row of its table.
 */
public final class BarLayer extends ChartLayer {
    /**
     * The offsets are bare doubles with no unit type, unlike the chart height and width, which are
     * PaperLength.
     */
    private double m_xOffset;
    private double m_yOffset;
    private IStyle m_borderStyle;
    private ChartEffectType m_chartEffectType;
    private ChartType m_chartType;
    /**
     * Height and width belong to this class, not ChartLayer; LineChartLayer has its own fields of
     * the same names.
     */
    private PaperLength m_chartHeight;
    private PaperLength m_chartWidth;
    /**
     * The graduation method is stored apart from this flag, and clearing the flag leaves the
     * method set.
     */
    private boolean m_graduated;
    private GraduationMethod m_graduationMethod;
    /**
     * This is a plain double, so an unset value reads as 0.0.
     */
    private double m_sumForSize;
    private boolean m_independentScale;
    /**
     * LineChartLayer keeps its own field of the same name; the two are not shared.
     */
    private String m_referenceGeometryExpression;

    public double getxOffset() { return m_xOffset; }
    public void setxOffset(double xOffset) { m_xOffset = xOffset; }
    public double getyOffset() { return m_yOffset; }
    public void setyOffset(double yOffset) { m_yOffset = yOffset; }
    public IStyle getBorderStyle() { return m_borderStyle; }
    public void setBorderStyle(IStyle borderStyle) { m_borderStyle = borderStyle; }
    public ChartEffectType getChartEffectType() { return m_chartEffectType; }
    public void setChartEffectType(ChartEffectType chartEffectType) { m_chartEffectType = chartEffectType; }
    public ChartType getChartType() { return m_chartType; }
    public void setChartType(ChartType chartType) { m_chartType = chartType; }
    public PaperLength getChartHeight() { return m_chartHeight; }
    public void setChartHeight(PaperLength chartHeight) { m_chartHeight = chartHeight; }
    public PaperLength getChartWidth() { return m_chartWidth; }
    public void setChartWidth(PaperLength chartWidth) { m_chartWidth = chartWidth; }
    public boolean isGraduated() { return m_graduated; }
    public void setGraduated(boolean graduated) { m_graduated = graduated; }
    public GraduationMethod getGraduationMethod() { return m_graduationMethod; }
    public void setGraduationMethod(GraduationMethod graduationMethod) { m_graduationMethod = graduationMethod; }
    public double getSumForSize() { return m_sumForSize; }
    public void setSumForSize(double sumForSize) { m_sumForSize = sumForSize; }
    public boolean isIndependentScale() { return m_independentScale; }
    public void setIndependentScale(boolean independentScale) { m_independentScale = independentScale; }
    public String getReferenceGeometryExpression() { return m_referenceGeometryExpression; }
    public void setReferenceGeometryExpression(String referenceGeometryExpression) { m_referenceGeometryExpression = referenceGeometryExpression; }
}
