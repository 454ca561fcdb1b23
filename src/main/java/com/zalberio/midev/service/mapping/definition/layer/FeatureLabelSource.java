/*
 * Describes a label source that labels a table's features. It holds a name, table, label
 * properties, per-feature modifiers and visibility constraints, plus LabelSource's renderable
 * flag. LayerMarshaller.marshal fills it from a run-time source: the table is set as a NamedTable
 * carrying only path and name, and the label properties come from the source's base properties.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.mapping.IVisibilityConstraint;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.FeatureLabelModifier;
import com.zalberio.midev.table.definition.Table;
import java.util.List;

/**
 * A label source labelling the features of a table.
 */
public final class FeatureLabelSource extends LabelSource {
    private String m_name;
    /**
     * LayerMarshaller leaves this null when the run-time table is not a Resource.
     */
    private Table m_table;
    private LabelProperties m_labelProperties;
    /**
     * Both lists are stored as passed in; LayerMarshaller passes the run-time source's lists as
     * they are returned, with no copy made here.
     */
    private List<FeatureLabelModifier> m_featureLabelModifiers;
    private List<IVisibilityConstraint> m_visibilityConstraints;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public Table getTable() { return m_table; }
    public void setTable(Table table) { m_table = table; }
    public LabelProperties getLabelProperties() { return m_labelProperties; }
    public void setLabelProperties(LabelProperties labelProperties) { m_labelProperties = labelProperties; }
    public List<FeatureLabelModifier> getFeatureLabelModifiers() { return m_featureLabelModifiers; }
    public void setFeatureLabelModifiers(List<FeatureLabelModifier> featureLabelModifiers) { m_featureLabelModifiers = featureLabelModifiers; }
    public List<IVisibilityConstraint> getVisibilityConstraints() { return m_visibilityConstraints; }
    public void setVisibilityConstraints(List<IVisibilityConstraint> visibilityConstraints) { m_visibilityConstraints = visibilityConstraints; }
}
