package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.IStyle;

/**
 * The grid lines of a line chart along one axis.
 */
public final class Grid {
    private boolean m_gridVisible;
    private IStyle m_gridStyle;

    public boolean isGridVisible() { return m_gridVisible; }
    public void setGridVisible(boolean gridVisible) { m_gridVisible = gridVisible; }
    public IStyle getGridStyle() { return m_gridStyle; }
    public void setGridStyle(IStyle gridStyle) { m_gridStyle = gridStyle; }
}
