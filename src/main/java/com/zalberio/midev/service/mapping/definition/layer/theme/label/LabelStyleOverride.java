/*
 * Holds the single LabelProperties object that a label style override applies, stored and returned
 * as the same reference with no checks.
 */
package com.zalberio.midev.service.mapping.definition.layer.theme.label;

import com.zalberio.midev.mapping.labeling.LabelProperties;

/**
 * Labels every feature with the same label properties.
 */
public final class LabelStyleOverride extends FeatureLabelModifier {
    private LabelProperties m_labelProperties;

    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
}
