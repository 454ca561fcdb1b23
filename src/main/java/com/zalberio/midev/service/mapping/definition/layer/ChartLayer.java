/*
 * Holds what bar and line chart layers share: the source table, the categories whose expressions
 * give each chart's values, the alignment, the opacity and a reference scale with its switch.
 * Every value is stored as given, with no checks.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.table.definition.Table;
import java.util.List;

/**
 * A layer drawing a chart for each row of its table, from the categories' expressions.
 */
public abstract class ChartLayer extends Layer {
    private Table m_table;
    /**
     * The list reference passed in is kept, and it may be null; the categories keep that list's
     * order.
     */
    private List<Category> m_categoryList;
    private HorizontalAlignment m_horizontalAlignment;
    private VerticalAlignment m_verticalAlignment;
    /**
     * No range is enforced, and an unset opacity reads as 0.0.
     */
    private double m_opacity;
    /**
     * The reference scale is kept whether or not useScale is on; the two are set independently.
     */
    private double m_refMapScale;
    private boolean m_useScale;

    public Table getTable() { return m_table; }
    public void setTable(Table table) { m_table = table; }
    public List<Category> getCategoryList() { return m_categoryList; }
    public void setCategoryList(List<Category> categoryList) { m_categoryList = categoryList; }
    public HorizontalAlignment getHorizontalAlignment() { return m_horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) { m_horizontalAlignment = horizontalAlignment; }
    public VerticalAlignment getVerticalAlignment() { return m_verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignment verticalAlignment) { m_verticalAlignment = verticalAlignment; }
    public double getOpacity() { return m_opacity; }
    public void setOpacity(double opacity) { m_opacity = opacity; }
    public double getRefMapScale() { return m_refMapScale; }
    public void setRefMapScale(double refMapScale) { m_refMapScale = refMapScale; }
    public boolean isUseScale() { return m_useScale; }
    public void setUseScale(boolean useScale) { m_useScale = useScale; }
}
