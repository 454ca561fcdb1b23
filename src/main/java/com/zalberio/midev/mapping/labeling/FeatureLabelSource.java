package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.IVisibilityConstraint;
import com.zalberio.midev.service.mapping.definition.layer.theme.label.FeatureLabelModifier;

import java.util.List;

/**
 * A label source at run time: the features of a table labelled with label properties, changed by
 * its label themes. A named feature label source has the path it was loaded from; one given inside
 * a label layer has none.
 */
public final class FeatureLabelSource implements ILabelSource, IFeatureLabelSource {
    private final String m_path;
    private final String m_name;
    private final ITable m_table;
    private final LabelProperties m_labelProperties;
    private final List<FeatureLabelModifier> m_featureLabelModifiers;
    private final List<IVisibilityConstraint> m_visibilityConstraints;
    private final boolean m_renderable;

    public FeatureLabelSource(String path, String name, ITable table, LabelProperties labelProperties,
            List<FeatureLabelModifier> featureLabelModifiers, List<IVisibilityConstraint> visibilityConstraints, boolean renderable) {
        m_path = path;
        m_name = name;
        m_table = table;
        m_labelProperties = labelProperties;
        m_featureLabelModifiers = featureLabelModifiers;
        m_visibilityConstraints = visibilityConstraints;
        m_renderable = renderable;
    }

    /**
     * The path of a named feature label source, or null.
     */
    public String getPath() { return m_path; }
    @Override public String getName() { return m_name; }
    @Override public ITable getTable() { return m_table; }
    @Override public LabelProperties getBaseProperties() { return m_labelProperties; }
    @Override public boolean isRenderable() { return m_renderable; }
    public List<FeatureLabelModifier> getFeatureLabelModifiers() { return m_featureLabelModifiers; }
    public List<IVisibilityConstraint> getVisibilityConstraints() { return m_visibilityConstraints; }

    @Override
    public ILabelInfoBuilder getLabelInfoBuilder() {
        return () -> m_labelProperties instanceof TextLabelProperties ? ((TextLabelProperties) m_labelProperties).getExpression() : null;
    }
}
