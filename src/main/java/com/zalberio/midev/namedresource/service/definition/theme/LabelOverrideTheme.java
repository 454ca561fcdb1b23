/*
 * Label theme with type id "LabelOverrideTheme" that holds one set of label properties.
 */
package com.zalberio.midev.namedresource.service.definition.theme;

import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;

/**
 * Labels every feature with the same label properties.
 */
public final class LabelOverrideTheme extends LabelTheme {
    /**
     * It has no expression or bins, only these properties and the inherited visibility
     * constraints.
     */
    private LabelProperties m_labelProperties;

    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
}
