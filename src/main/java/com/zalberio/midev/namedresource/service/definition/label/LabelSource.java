/*
 * Describes one label source: its name, the table it labels, its label properties, an optional
 * renderable flag, a label theme list and its visibility constraints. The type string starts as
 * "LabelSource", and a LabelLayer reads it as the Jackson type id to pick the class of each source
 * it holds.
 */
package com.zalberio.midev.namedresource.service.definition.label;

import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;

/**
 * A source of labels: the table whose features it labels, how, and when. The type is the
 * source's kind, its XML element name.
 */
public class LabelSource {
    private String m_name;
    private NamedTable m_table;
    private LabelProperties m_labelProperties;
    /**
     * A Boolean rather than a boolean, so it stays null when it is never set, unlike the
     * renderable flag of LabelLayer.
     */
    private Boolean m_renderable;
    private LabelThemeList m_themeList;
    private String m_type = "LabelSource";
    private VisibilityConstraintList m_visibilityConstraintList;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public NamedTable getTable() { return m_table; }
    public void setTable(NamedTable table) { m_table = table; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
    public Boolean getRenderable() { return m_renderable; }
    public void setRenderable(Boolean renderable) { m_renderable = renderable; }
    public LabelThemeList getThemeList() { return m_themeList; }
    public void setThemeList(LabelThemeList themeList) { m_themeList = themeList; }
    public String getType() { return m_type; }
    /**
     * Changing the type changes how a LabelLayer's list reads this entry back; for example,
     * "NamedLabelSourceRef" makes Jackson build a NamedLabelSourceRefDefinition instead.
     */
    public void setType(String type) { m_type = type; }
    public VisibilityConstraintList getVisibilityConstraintList() { return m_visibilityConstraintList; }
    public void setVisibilityConstraintList(VisibilityConstraintList visibilityConstraintList) { m_visibilityConstraintList = visibilityConstraintList; }
}
