/*
 * Carries the settings that the bar, pie and line chart layers share: the source table, the
 * category list, the chart's alignment and its opacity. It does not implement
 * getNamedResourceType, so each concrete subclass supplies its own resource kind.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.VerticalAlignment;

/**
 * The definition of a named chart layer: what bar, pie and line chart layers share.
 */
public abstract class ChartLayerDefinition extends LayerDefinition {
    private NamedTable m_table;
    /**
     * The category list is kept as raw JSON, so its entries pass through without being checked or
     * converted here.
     */
    private JsonNode m_categoryList;
    private HorizontalAlignment m_horizontalAlignment;
    private VerticalAlignment m_verticalAlignment;
    /**
     * Opacity is a primitive, so a definition without one reads as 0.0 rather than as missing;
     * nothing here limits its range.
     */
    private double m_opacity;
    private String m_spatialExpression;

    public NamedTable getTable() { return m_table; }
    public void setTable(NamedTable table) { m_table = table; }
    public JsonNode getCategoryList() { return m_categoryList; }
    public void setCategoryList(JsonNode categoryList) { m_categoryList = categoryList; }
    public HorizontalAlignment getHorizontalAlignment() { return m_horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) { m_horizontalAlignment = horizontalAlignment; }
    public VerticalAlignment getVerticalAlignment() { return m_verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignment verticalAlignment) { m_verticalAlignment = verticalAlignment; }
    public double getOpacity() { return m_opacity; }
    public void setOpacity(double opacity) { m_opacity = opacity; }
    public String getSpatialExpression() { return m_spatialExpression; }
    public void setSpatialExpression(String spatialExpression) { m_spatialExpression = spatialExpression; }
}
