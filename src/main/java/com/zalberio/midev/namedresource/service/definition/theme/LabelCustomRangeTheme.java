/*
 * Mutable label theme whose JSON type id is "LabelCustomRangeTheme". It pairs an expression with
 * listed range bins, an allOthers set of label properties and a part of the style to apply.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * Gives label properties to ranges of an expression's values that are listed one by one.
 */
public final class LabelCustomRangeTheme extends LabelTheme {
    private String m_expression;
    private LabelProperties m_allOthers;
    /**
     * Null until set; nothing here checks that the bins' ranges do not overlap.
     */
    private LabelRangeBinList m_labelRangeBinList;
    private ApplyStylePart m_applyStylePart;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public LabelProperties getAllOthers() { return m_allOthers; }
    public void setAllOthers(LabelProperties allOthers) { m_allOthers = allOthers; }
    /**
     * Written as "rangeBinList"; on reading, "binList" is accepted too, so both spellings fill
     * this list.
     */
    @JsonProperty("rangeBinList") @JsonAlias("binList")
    public LabelRangeBinList getLabelRangeBinList() { return m_labelRangeBinList; }
    public void setLabelRangeBinList(LabelRangeBinList labelRangeBinList) { m_labelRangeBinList = labelRangeBinList; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
}
