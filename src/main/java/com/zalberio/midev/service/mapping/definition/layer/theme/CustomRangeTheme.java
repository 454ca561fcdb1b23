/*
 * Holds a custom range theme's settings as plain mutable fields with no checks: the expression, a
 * list pairing ranges with styles, legend overrides keyed by range, an all-others style and legend
 * override, a base style, the style part to apply and the spread options. Getters return the
 * stored list and map themselves rather than copies, so changing a returned object changes this
 * theme. Keeping the override map's keys in step with the bin list is left to whoever fills them.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.data.range.Range;
import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.mapping.thematics.ColorSpreadBy;
import com.zalberio.midev.mapping.thematics.SpreadBy;
import com.zalberio.midev.mapping.thematics.SpreadBySizeMethod;
import com.zalberio.midev.style.IStyle;
import java.util.Map;

/**
 * Gives styles to ranges of an expression's values that are listed one by one.
 */
public final class CustomRangeTheme extends FeatureStyleModifier {
    private String m_expression;
    private RangeBinList<IStyle> m_rangeBinList;
    /**
     * This map is keyed by Range objects, so a lookup finds an entry only when Range's equals and
     * hashCode match the range held in the bin list.
     */
    private Map<Range, LegendRowOverride> m_legendRowOverride;
    private IStyle m_allOthersStyle;
    private LegendRowOverride m_allOthersLegendRowOverride;
    private IStyle m_baseStyle;
    private ApplyStylePart m_applyStylePart;
    /**
     * The three spread settings are independent fields, and nothing here keeps them consistent
     * with one another or with the bin list.
     */
    private SpreadBy m_spreadBy;
    private ColorSpreadBy m_colorSpreadBy;
    private SpreadBySizeMethod m_spreadBySizeMethod;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public RangeBinList<IStyle> getRangeBinList() { return m_rangeBinList; }
    public void setRangeBinList(RangeBinList<IStyle> rangeBinList) { m_rangeBinList = rangeBinList; }
    /**
     * This returns the live map, which is null until set, and not a copy of it.
     */
    public Map<Range, LegendRowOverride> getLegendRowOverride() { return m_legendRowOverride; }
    public void setLegendRowOverride(Map<Range, LegendRowOverride> legendRowOverride) { m_legendRowOverride = legendRowOverride; }
    public IStyle getAllOthersStyle() { return m_allOthersStyle; }
    public void setAllOthersStyle(IStyle allOthersStyle) { m_allOthersStyle = allOthersStyle; }
    public LegendRowOverride getAllOthersLegendRowOverride() { return m_allOthersLegendRowOverride; }
    public void setAllOthersLegendRowOverride(LegendRowOverride allOthersLegendRowOverride) { m_allOthersLegendRowOverride = allOthersLegendRowOverride; }
    public IStyle getBaseStyle() { return m_baseStyle; }
    public void setBaseStyle(IStyle baseStyle) { m_baseStyle = baseStyle; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
    public SpreadBy getSpreadBy() { return m_spreadBy; }
    public void setSpreadBy(SpreadBy spreadBy) { m_spreadBy = spreadBy; }
    public ColorSpreadBy getColorSpreadBy() { return m_colorSpreadBy; }
    public void setColorSpreadBy(ColorSpreadBy colorSpreadBy) { m_colorSpreadBy = colorSpreadBy; }
    public SpreadBySizeMethod getSpreadBySizeMethod() { return m_spreadBySizeMethod; }
    public void setSpreadBySizeMethod(SpreadBySizeMethod spreadBySizeMethod) { m_spreadBySizeMethod = spreadBySizeMethod; }
}
