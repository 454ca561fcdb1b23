/*
 * Describes a feature layer as a table, a reference to a named label source, inline label
 * properties and a theme list, on top of the common layer fields from LayerDefinition.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;

/**
 * The definition of a named feature layer.
 */
public final class FeatureLayerDefinition extends LayerDefinition {
    private NamedTable m_table;
    /**
     * Holds the referenced label source as a string. It is stored separately from the label
     * properties held inline below.
     */
    private String m_namedLabelSourceRef;
    private LabelProperties m_labelProperties;
    /**
     * The themes stay raw JSON and pass through without being parsed here.
     */
    private JsonNode m_themeList;

    public NamedTable getTable() { return m_table; }
    public void setTable(NamedTable table) { m_table = table; }
    public String getNamedLabelSourceRef() { return m_namedLabelSourceRef; }
    public void setNamedLabelSourceRef(String namedLabelSourceRef) { m_namedLabelSourceRef = namedLabelSourceRef; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
    public JsonNode getThemeList() { return m_themeList; }
    public void setThemeList(JsonNode themeList) { m_themeList = themeList; }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_FEATURE_LAYER; }
}
