/*
 * Holds a custom range label theme's settings as plain mutable fields: the expression, a list
 * pairing ranges with text label properties, and the all-others label properties.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme.label;

import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;

/**
 * Gives label properties to ranges of an expression's values that are listed one by one.
 */
public final class CustomRangeLabelTheme extends FeatureLabelModifier {
    private String m_expression;
    /**
     * This list is typed to TextLabelProperties while m_allOthers takes any LabelProperties, so a
     * non-text kind can be stored only as the all-others properties.
     */
    private RangeBinList<TextLabelProperties> m_labelRangeBinList;
    private LabelProperties m_allOthers;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public RangeBinList<TextLabelProperties> getLabelRangeBinList() { return m_labelRangeBinList; }
    public void setLabelRangeBinList(RangeBinList<TextLabelProperties> labelRangeBinList) { m_labelRangeBinList = labelRangeBinList; }
    public LabelProperties getAllOthers() { return m_allOthers; }
    public void setAllOthers(LabelProperties allOthers) { m_allOthers = allOthers; }
}
