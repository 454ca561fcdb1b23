package com.zalberio.midev.mapping.thematics;

import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.style.IStyle;

/**
 * What a theme gives the features that none of its bins takes: a style and its legend row.
 */
public final class AllOthers {
    private final IStyle m_style;
    private final LegendRowOverride m_legendRowOverride;

    public AllOthers(IStyle style, LegendRowOverride legendRowOverride) {
        m_style = style;
        m_legendRowOverride = legendRowOverride;
    }

    public IStyle getStyle() {
        return m_style;
    }

    public LegendRowOverride getLegendRowOverride() {
        return m_legendRowOverride;
    }
}
