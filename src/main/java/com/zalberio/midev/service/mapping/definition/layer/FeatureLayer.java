/*
 * Describes a layer that draws a table's features, with a list of feature style modifiers and
 * either inline label properties or a reference to a named label source. The fields are
 * independent, so nothing stops both label fields from being set or both from being null.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.service.mapping.definition.layer.theme.FeatureStyleModifier;
import com.zalberio.midev.table.definition.Table;
import java.util.List;

/**
 * A layer drawing the features of a table, styled by its style modifiers and labelled by its label
 * properties or a named label source.
 */
public final class FeatureLayer extends Layer {
    private Table m_table;
    /**
     * This is held only as text; nothing here checks that it names an existing source.
     */
    private String m_namedLabelSourceRef;
    /**
     * Stored apart from the reference above; neither setter clears the other.
     */
    private LabelProperties m_labelProperties;
    private List<FeatureStyleModifier> m_featureStyleModifiers;

    public Table getTable() { return m_table; }
    public void setTable(Table table) { m_table = table; }
    public String getNamedLabelSourceRef() { return m_namedLabelSourceRef; }
    public void setNamedLabelSourceRef(String namedLabelSourceRef) { m_namedLabelSourceRef = namedLabelSourceRef; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
    public List<FeatureStyleModifier> getFeatureStyleModifiers() { return m_featureStyleModifiers; }
    public void setFeatureStyleModifiers(List<FeatureStyleModifier> featureStyleModifiers) { m_featureStyleModifiers = featureStyleModifiers; }
}
