/*
 * Mutable holder of one range bin: the lower and upper attribute values and the label properties
 * for them, listed under "rangeBin" in a LabelRangeBinList.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * One range of a custom range label theme and the label properties for it.
 */
public final class LabelRangeBin {
    /**
     * Neither bound is checked against the other, and both are null until set. Whether a bound
     * includes its own value is not decided here.
     */
    private AttributeValue m_lowerBound;
    private AttributeValue m_upperBound;
    private LabelProperties m_labelProperties;

    public AttributeValue getLowerBound() { return m_lowerBound; }
    public void setLowerBound(AttributeValue lowerBound) { m_lowerBound = lowerBound; }
    public AttributeValue getUpperBound() { return m_upperBound; }
    public void setUpperBound(AttributeValue upperBound) { m_upperBound = upperBound; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
}
