package com.zalberio.midev.service.mapping.definition.layer.theme;

import com.zalberio.midev.style.IStyle;

/**
 * Draws every feature with the same style.
 */
public final class FeatureStyleOverride extends FeatureStyleModifier {
    private IStyle m_style;

    public IStyle getStyle() { return m_style; }
    public void setStyle(IStyle style) { m_style = style; }
}
