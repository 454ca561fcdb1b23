/*
 * Holds an individual value theme's settings as plain mutable fields: the expression, a map from
 * attribute values to styles, legend overrides keyed by attribute value, the all-others setting, a
 * numeric null, an empty-string flag and the style part to apply. Getters hand back the stored
 * maps themselves, so edits made through them change this theme.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.mapping.thematics.AllOthers;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.mapping.thematics.AttributeMap;
import com.zalberio.midev.style.IStyle;
import java.util.Map;

/**
 * Gives a style to each single value of an expression.
 */
public final class IndividualValueTheme extends FeatureStyleModifier {
    private String m_expression;
    private AttributeMap<IStyle> m_binMap;
    /**
     * The keys are IAttributeValue objects, so lookups depend on that type's equals and hashCode,
     * and keeping these keys in step with the bin map is left to the caller.
     */
    private Map<IAttributeValue, LegendRowOverride> m_legendRowOverride;
    private AllOthers m_allOthers;
    /**
     * This is a plain double, 0.0 until set, whereas RangeThemeProperties holds its numeric null
     * as an IAttributeValue.
     */
    private double m_numericNull;
    /**
     * This is false until set.
     */
    private boolean m_allowEmptyString;
    private ApplyStylePart m_applyStylePart;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public AttributeMap<IStyle> getBinMap() { return m_binMap; }
    public void setBinMap(AttributeMap<IStyle> binMap) { m_binMap = binMap; }
    public Map<IAttributeValue, LegendRowOverride> getLegendRowOverride() { return m_legendRowOverride; }
    public void setLegendRowOverride(Map<IAttributeValue, LegendRowOverride> legendRowOverride) { m_legendRowOverride = legendRowOverride; }
    public AllOthers getAllOthers() { return m_allOthers; }
    public void setAllOthers(AllOthers allOthers) { m_allOthers = allOthers; }
    public double getNumericNull() { return m_numericNull; }
    public void setNumericNull(double numericNull) { m_numericNull = numericNull; }
    public boolean isAllowEmptyString() { return m_allowEmptyString; }
    public void setAllowEmptyString(boolean allowEmptyString) { m_allowEmptyString = allowEmptyString; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
}
