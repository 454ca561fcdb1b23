package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;

/**
 * One category of a chart: the expression giving its value and the style it is drawn with.
 */
public final class Category {
    private String m_expression;
    private String m_description;
    private IStyle m_fill;
    private boolean m_applyStyle;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public IStyle getFill() { return m_fill; }
    public void setFill(IStyle fill) { m_fill = fill; }
    public boolean isApplyStyle() { return m_applyStyle; }
    public void setApplyStyle(boolean applyStyle) { m_applyStyle = applyStyle; }
}
