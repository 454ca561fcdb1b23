/*
 * Pairs a style with the expression value whose features take it. The public constructor sets only
 * the style, so the value stays null until setExpressionValue is called.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

import com.zalberio.midev.namedresource.service.definition.analyst.project.style.IStyle;

/**
 * The style of the features whose value is the bin's expression value.
 */
public class Bin {
    private IStyle m_style;
    private String m_expressionValue;

    private Bin() {
    }

    public Bin(IStyle style) {
        m_style = style;
    }

    public IStyle getStyle() { return m_style; }
    public void setStyle(IStyle style) { m_style = style; }
    public String getExpressionValue() { return m_expressionValue; }
    public void setExpressionValue(String expressionValue) { m_expressionValue = expressionValue; }
}
