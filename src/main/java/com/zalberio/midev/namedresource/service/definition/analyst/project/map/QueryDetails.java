/*
 * Holds what a query layer selects as plain data: region strings, a colour string, optional bounds
 * and a list of Condition entries. QueryLayerBusinessMap holds one.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.Extents;

import java.util.List;

/**
 * What a query layer selects: the regions and conditions, the query's bounds and the colour of its result.
 */
public class QueryDetails {
    private List<String> m_queryRegions;
    private String m_color;
    private Extents m_bounds;
    private List<Condition> m_conditions;

    private QueryDetails() {
    }

    /**
     * Bounds and conditions stay null until set, so a query built by this constructor alone has no
     * conditions list at all, not an empty one.
     */
    public QueryDetails(List<String> queryRegions, String color) {
        m_queryRegions = queryRegions;
        m_color = color;
    }

    public List<String> getQueryRegions() { return m_queryRegions; }
    public void setQueryRegions(List<String> queryRegions) { m_queryRegions = queryRegions; }
    public String getColor() { return m_color; }
    public void setColor(String color) { m_color = color; }
    public Extents getBounds() { return m_bounds; }
    public void setBounds(Extents bounds) { m_bounds = bounds; }
    public List<Condition> getConditions() { return m_conditions; }
    public void setConditions(List<Condition> conditions) { m_conditions = conditions; }
}
