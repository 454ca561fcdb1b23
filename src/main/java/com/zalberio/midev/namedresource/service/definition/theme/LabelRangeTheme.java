/*
 * Mutable label theme with type id "LabelRangeTheme". It holds the start and end label properties,
 * the properties that say how ranges are formed, and an allOthers set of label properties. Unlike
 * the custom range theme, it lists no bins.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * Spreads label properties from a start to an end across ranges of an expression's values.
 */
public final class LabelRangeTheme extends LabelTheme {
    /**
     * Null until set; nothing checks that both start and end are given.
     */
    private LabelProperties m_startLabelProperties;
    private LabelProperties m_endLabelProperties;
    /**
     * Carries the expression, range count and range type this theme ranges by; this class has no
     * expression of its own.
     */
    private RangeThemeProperties m_rangeThemeProperties;
    private LabelProperties m_allOthers;

    public LabelProperties getStartLabelProperties() { return m_startLabelProperties; }
    public void setStartLabelProperties(LabelProperties startLabelProperties) { m_startLabelProperties = startLabelProperties; }
    public LabelProperties getEndLabelProperties() { return m_endLabelProperties; }
    public void setEndLabelProperties(LabelProperties endLabelProperties) { m_endLabelProperties = endLabelProperties; }
    public RangeThemeProperties getRangeThemeProperties() { return m_rangeThemeProperties; }
    public void setRangeThemeProperties(RangeThemeProperties rangeThemeProperties) { m_rangeThemeProperties = rangeThemeProperties; }
    public LabelProperties getAllOthers() { return m_allOthers; }
    public void setAllOthers(LabelProperties allOthers) { m_allOthers = allOthers; }
}
