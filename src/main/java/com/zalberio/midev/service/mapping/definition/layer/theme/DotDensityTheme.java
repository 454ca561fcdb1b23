/*
 * Holds a dot density theme's settings as plain mutable fields with no checks: the expression, the
 * point style for the dots, the value per dot, and description and legend texts.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.style.IStyle;

/**
 * Draws dots in each feature, one for each so much of the expression's value.
 */
public final class DotDensityTheme extends FeatureStyleModifier {
    private String m_description;
    private String m_expression;
    private String m_legendText;
    private IStyle m_pointStyle;
    /**
     * This is 0.0 until set, and the setter takes zero or a negative value unchanged.
     */
    private double m_valuePerDot;

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public String getLegendText() { return m_legendText; }
    public void setLegendText(String legendText) { m_legendText = legendText; }
    public IStyle getPointStyle() { return m_pointStyle; }
    public void setPointStyle(IStyle pointStyle) { m_pointStyle = pointStyle; }
    public double getValuePerDot() { return m_valuePerDot; }
    public void setValuePerDot(double valuePerDot) { m_valuePerDot = valuePerDot; }
}
