package com.zalberio.midev.mapping.legend;

/**
 * What a map legend shows for one row of a theme instead of its default: whether the row shows
 * and its text.
 */
public final class LegendRowOverride {
    private final boolean m_visible;
    private final String m_description;

    public LegendRowOverride(boolean visible, String description) {
        m_visible = visible;
        m_description = description;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public String getDescription() {
        return m_description;
    }
}
