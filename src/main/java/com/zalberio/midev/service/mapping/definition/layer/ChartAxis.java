/*
 * Holds the display settings of one line chart axis: whether the axis and its labels show, and its
 * style. LineChartLayer keeps one for its domain and one for its range.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;

/**
 * An axis of a line chart.
 */
public final class ChartAxis {
    /**
     * This flag is independent of the axis flag; no setter links the two.
     */
    private boolean m_labelVisible;
    private boolean m_visible;
    private IStyle m_axisStyle;

    public boolean isLabelVisible() { return m_labelVisible; }
    public void setLabelVisible(boolean labelVisible) { m_labelVisible = labelVisible; }
    public boolean isVisible() { return m_visible; }
    public void setVisible(boolean visible) { m_visible = visible; }
    public IStyle getAxisStyle() { return m_axisStyle; }
    public void setAxisStyle(IStyle axisStyle) { m_axisStyle = axisStyle; }
}
