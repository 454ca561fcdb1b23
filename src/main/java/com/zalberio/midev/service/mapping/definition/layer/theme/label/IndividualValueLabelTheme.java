/*
 * Holds an individual value label theme's settings as plain mutable fields: the expression, a map
 * from attribute values to label properties, the all-others label properties, a numeric null and
 * an empty-string flag.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme.label;

import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.thematics.AttributeMap;

/**
 * Gives label properties to single values of an expression.
 */
public final class IndividualValueLabelTheme extends FeatureLabelModifier {
    private String m_expression;
    /**
     * The getter returns the stored object and not a copy, so changes made through it change this
     * theme.
     */
    private AttributeMap<LabelProperties> m_binMap;
    private LabelProperties m_allOthers;
    /**
     * This is 0.0 until set.
     */
    private double m_numericNull;
    /**
     * This is false until set.
     */
    private boolean m_allowEmptyString;

    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public AttributeMap<LabelProperties> getBinMap() { return m_binMap; }
    public void setBinMap(AttributeMap<LabelProperties> binMap) { m_binMap = binMap; }
    public LabelProperties getAllOthers() { return m_allOthers; }
    public void setAllOthers(LabelProperties allOthers) { m_allOthers = allOthers; }
    public double getNumericNull() { return m_numericNull; }
    public void setNumericNull(double numericNull) { m_numericNull = numericNull; }
    public boolean isAllowEmptyString() { return m_allowEmptyString; }
    public void setAllowEmptyString(boolean allowEmptyString) { m_allowEmptyString = allowEmptyString; }
}
