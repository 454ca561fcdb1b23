/*
 * Mutable bean holding every setting of a range theme's ranging, set and read through plain
 * accessors with no check between fields; LabelRangeTheme holds one. Reference fields, enums
 * included, are null until set, while numRanges starts at 0 and noEmptyRanges at false.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.mapping.thematics.RangeType;
import com.zalberio.midev.mapping.thematics.SpreadBy;
import com.zalberio.midev.mapping.thematics.SpreadBySizeMethod;
import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;

/**
 * How a range theme divides the values of its expression into ranges.
 */
public final class RangeThemeProperties {
    /**
     * The custom bounds are attribute values, null when not given; nothing checks that the lower
     * bound lies below the upper one.
     */
    private AttributeValue m_customLowerBound;
    private AttributeValue m_customUpperBound;
    private AttributeValue m_numericNull;
    private RangeType m_rangeType;
    private String m_expression;
    /**
     * A second expression beside expression; the two are set independently, and either may stay
     * null.
     */
    private String m_quantileExpression;
    /**
     * A plain int, so it is 0 when unset and is not checked to be positive.
     */
    private int m_numRanges;
    /**
     * Boxed, unlike numRanges, so null can tell that no rounding value was given apart from a
     * value of 0.
     */
    private Double m_roundBy;
    private SpreadBy m_spreadBy;
    /**
     * Null until set, even when spreadBy is set; the two are not checked together.
     */
    private SpreadBySizeMethod m_spreadBySizeMethod;
    private boolean m_noEmptyRanges;
    /**
     * The same ApplyStylePart type that the custom range and individual value themes hold.
     */
    private ApplyStylePart m_applyStylePart;

    public AttributeValue getCustomLowerBound() { return m_customLowerBound; }
    public void setCustomLowerBound(AttributeValue customLowerBound) { m_customLowerBound = customLowerBound; }
    public AttributeValue getCustomUpperBound() { return m_customUpperBound; }
    public void setCustomUpperBound(AttributeValue customUpperBound) { m_customUpperBound = customUpperBound; }
    public AttributeValue getNumericNull() { return m_numericNull; }
    public void setNumericNull(AttributeValue numericNull) { m_numericNull = numericNull; }
    public RangeType getRangeType() { return m_rangeType; }
    public void setRangeType(RangeType rangeType) { m_rangeType = rangeType; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public String getQuantileExpression() { return m_quantileExpression; }
    public void setQuantileExpression(String quantileExpression) { m_quantileExpression = quantileExpression; }
    public int getNumRanges() { return m_numRanges; }
    public void setNumRanges(int numRanges) { m_numRanges = numRanges; }
    public Double getRoundBy() { return m_roundBy; }
    public void setRoundBy(Double roundBy) { m_roundBy = roundBy; }
    public SpreadBy getSpreadBy() { return m_spreadBy; }
    public void setSpreadBy(SpreadBy spreadBy) { m_spreadBy = spreadBy; }
    public SpreadBySizeMethod getSpreadBySizeMethod() { return m_spreadBySizeMethod; }
    public void setSpreadBySizeMethod(SpreadBySizeMethod spreadBySizeMethod) { m_spreadBySizeMethod = spreadBySizeMethod; }
    public boolean isNoEmptyRanges() { return m_noEmptyRanges; }
    public void setNoEmptyRanges(boolean noEmptyRanges) { m_noEmptyRanges = noEmptyRanges; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
}
