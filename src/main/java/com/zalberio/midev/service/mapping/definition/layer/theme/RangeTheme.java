/*
 * Holds a range theme's settings as plain mutable fields: start and end styles, the list of ranges
 * with their styles, legend overrides keyed by range, an all-others style, and a
 * RangeThemeProperties object describing how the ranges are made. The ranges and the properties
 * sit side by side, and nothing here rebuilds the bin list when the properties or the end styles
 * change.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.data.range.Range;
import com.zalberio.midev.data.range.RangeBinList;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.style.IStyle;
import java.util.Map;

/**
 * Spreads styles from a start to an end style across ranges of an expression's values.
 */
public final class RangeTheme extends FeatureStyleModifier {
    private IStyle m_startStyle;
    private IStyle m_endStyle;
    private RangeBinList<IStyle> m_rangeBinList;
    private Map<Range, LegendRowOverride> m_legendRowOverride;
    private IStyle m_allOthers;
    /**
     * This is held by reference, so one properties object set on two themes changes for both when
     * either one modifies it.
     */
    private RangeThemeProperties m_rangeThemeProperties;

    public IStyle getStartStyle() { return m_startStyle; }
    public void setStartStyle(IStyle startStyle) { m_startStyle = startStyle; }
    public IStyle getEndStyle() { return m_endStyle; }
    public void setEndStyle(IStyle endStyle) { m_endStyle = endStyle; }
    public RangeBinList<IStyle> getRangeBinList() { return m_rangeBinList; }
    public void setRangeBinList(RangeBinList<IStyle> rangeBinList) { m_rangeBinList = rangeBinList; }
    public Map<Range, LegendRowOverride> getLegendRowOverride() { return m_legendRowOverride; }
    public void setLegendRowOverride(Map<Range, LegendRowOverride> legendRowOverride) { m_legendRowOverride = legendRowOverride; }
    public IStyle getAllOthers() { return m_allOthers; }
    public void setAllOthers(IStyle allOthers) { m_allOthers = allOthers; }
    public RangeThemeProperties getRangeThemeProperties() { return m_rangeThemeProperties; }
    public void setRangeThemeProperties(RangeThemeProperties rangeThemeProperties) { m_rangeThemeProperties = rangeThemeProperties; }
}
