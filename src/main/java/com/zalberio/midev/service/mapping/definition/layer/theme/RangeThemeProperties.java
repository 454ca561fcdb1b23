/*
 * Holds the settings that a range theme or range label theme uses to divide an expression's values
 * into ranges, as plain mutable fields with no checks. RangeTheme and RangeLabelTheme each keep
 * one of these by reference. The bounds and the numeric null are typed attribute values, which
 * MappingCommonMarshaller can build from definitions; in that case an integral type holds a Long
 * and a floating type holds a Double.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.mapping.thematics.ApplyStylePart;
import com.zalberio.midev.mapping.thematics.RangeType;
import com.zalberio.midev.mapping.thematics.SpreadBy;
import com.zalberio.midev.mapping.thematics.SpreadBySizeMethod;

/**
 * How a range theme divides the values of its expression into ranges.
 */
public final class RangeThemeProperties {
    private IAttributeValue m_customLowerBound;
    private IAttributeValue m_customUpperBound;
    private IAttributeValue m_numericNull;
    private RangeType m_rangeType;
    private String m_expression;
    private String m_quantileExpression;
    /**
     * This is 0 until set, and the setter takes any int, zero and negatives included.
     */
    private int m_numRanges;
    /**
     * This is 0.0 until set.
     */
    private double m_roundBy;
    private SpreadBy m_spreadBy;
    private SpreadBySizeMethod m_spreadBySizeMethod;
    /**
     * This is false until set.
     */
    private boolean m_noEmptyRanges;
    private ApplyStylePart m_applyStylePart;

    public IAttributeValue getCustomLowerBound() { return m_customLowerBound; }
    public void setCustomLowerBound(IAttributeValue customLowerBound) { m_customLowerBound = customLowerBound; }
    public IAttributeValue getCustomUpperBound() { return m_customUpperBound; }
    public void setCustomUpperBound(IAttributeValue customUpperBound) { m_customUpperBound = customUpperBound; }
    public IAttributeValue getNumericNull() { return m_numericNull; }
    public void setNumericNull(IAttributeValue numericNull) { m_numericNull = numericNull; }
    public RangeType getRangeType() { return m_rangeType; }
    public void setRangeType(RangeType rangeType) { m_rangeType = rangeType; }
    public String getExpression() { return m_expression; }
    public void setExpression(String expression) { m_expression = expression; }
    public String getQuantileExpression() { return m_quantileExpression; }
    public void setQuantileExpression(String quantileExpression) { m_quantileExpression = quantileExpression; }
    public int getNumRanges() { return m_numRanges; }
    public void setNumRanges(int numRanges) { m_numRanges = numRanges; }
    /**
     * Despite its is-prefix, this returns the double last passed to setRoundBy, or 0.0 if it was
     * never set.
     */
    public double isRoundBy() { return m_roundBy; }
    public void setRoundBy(double roundBy) { m_roundBy = roundBy; }
    public SpreadBy getSpreadBy() { return m_spreadBy; }
    public void setSpreadBy(SpreadBy spreadBy) { m_spreadBy = spreadBy; }
    public SpreadBySizeMethod getSpreadBySizeMethod() { return m_spreadBySizeMethod; }
    public void setSpreadBySizeMethod(SpreadBySizeMethod spreadBySizeMethod) { m_spreadBySizeMethod = spreadBySizeMethod; }
    public boolean isNoEmptyRanges() { return m_noEmptyRanges; }
    public void setNoEmptyRanges(boolean noEmptyRanges) { m_noEmptyRanges = noEmptyRanges; }
    public ApplyStylePart getApplyStylePart() { return m_applyStylePart; }
    public void setApplyStylePart(ApplyStylePart applyStylePart) { m_applyStylePart = applyStylePart; }
}
