package com.zalberio.midev.namedresource.service.definition.theme;

import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * One value of an individual value label theme and the label properties for it.
 */
public final class LabelBin {
    private AttributeValue m_value;
    private LabelProperties m_labelProperties;

    public AttributeValue getValue() { return m_value; }
    public void setValue(AttributeValue value) { m_value = value; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
}
