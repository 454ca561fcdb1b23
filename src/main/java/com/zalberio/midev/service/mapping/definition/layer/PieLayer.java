/*
 * Holds the settings of a pie chart layer as plain mutable fields, each with a getter and a setter
 * that do no checks. Any value, null included, is stored as given, and each getter returns the
 * stored reference itself. Nothing here derives one setting from another, so whatever draws the
 * pies has to read them together.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.unit.PaperLength;

/**
 * A layer drawing a pie chart for each row of its table.
 */
public final class PieLayer extends ChartLayer {
    /**
     * Like every object field here, this stays null until its setter is called.
     */
    private IStyle m_border;
    private ChartEffectType m_chartEffectType;
    private ChartType m_chartType;
    /**
     * This is 0.0 until set, like the other double fields, and the class gives it no default and
     * no range.
     */
    private double m_depthFactor;
    private PaperLength m_diameter;
    /**
     * This is false until set, and nothing here ties it to m_graduationMethod, so a graduation
     * method can be stored while this flag stays false.
     */
    private boolean m_graduated;
    private GraduationMethod m_graduationMethod;
    /**
     * The setter stores zero or a negative value unchanged.
     */
    private double m_sumForDiameter;
    private String m_spatialExpression;
    private double m_startAngle;
    private WedgeRenderDirection m_wedgeRenderDirection;

    public IStyle getBorder() { return m_border; }
    public void setBorder(IStyle border) { m_border = border; }
    public ChartEffectType getChartEffectType() { return m_chartEffectType; }
    public void setChartEffectType(ChartEffectType chartEffectType) { m_chartEffectType = chartEffectType; }
    public ChartType getChartType() { return m_chartType; }
    public void setChartType(ChartType chartType) { m_chartType = chartType; }
    public double getDepthFactor() { return m_depthFactor; }
    public void setDepthFactor(double depthFactor) { m_depthFactor = depthFactor; }
    public PaperLength getDiameter() { return m_diameter; }
    public void setDiameter(PaperLength diameter) { m_diameter = diameter; }
    public boolean isGraduated() { return m_graduated; }
    public void setGraduated(boolean graduated) { m_graduated = graduated; }
    public GraduationMethod getGraduationMethod() { return m_graduationMethod; }
    public void setGraduationMethod(GraduationMethod graduationMethod) { m_graduationMethod = graduationMethod; }
    public double getSumForDiameter() { return m_sumForDiameter; }
    public void setSumForDiameter(double sumForDiameter) { m_sumForDiameter = sumForDiameter; }
    public String getSpatialExpression() { return m_spatialExpression; }
    public void setSpatialExpression(String spatialExpression) { m_spatialExpression = spatialExpression; }
    public double getStartAngle() { return m_startAngle; }
    public void setStartAngle(double startAngle) { m_startAngle = startAngle; }
    public WedgeRenderDirection getWedgeRenderDirection() { return m_wedgeRenderDirection; }
    public void setWedgeRenderDirection(WedgeRenderDirection wedgeRenderDirection) { m_wedgeRenderDirection = wedgeRenderDirection; }
}
