/*
 * Mutable label theme with type id "LabelIndividualValueTheme". It pairs an expression with
 * per-value bins, an allOthers set of label properties and a part of the style to apply.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * Gives label properties to single values of an expression.
 */
public final class LabelIndividualValueTheme extends LabelTheme {
    /**
     * Null until set, unlike the bin list inside it, which starts empty.
     */
    private LabelBinList m_labelBinList;
    private LabelProperties m_allOthers;
    private ApplyStylePart m_applyStylePart;
    private String m_expression;

    /**
     * The value bins are written under "rangeBinList", as a custom range theme's are, and read
     * from that name or from "binList". Each bin inside is named "rangeBin" too.
     */
    @JsonProperty("rangeBinList") @JsonAlias("binList")
    public LabelBinList getLabelBinList() { return m_labelBinList; }
    public void setLabelBinList(LabelBinList labelBinList) { m_labelBinList = labelBinList; }
    public LabelProperties getAllOthers() { return m_allOthers; }
    public void setAllOthers(LabelProperties allOthers) { m_allOthers = allOthers; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
}
