/*
 * Represents a loaded label layer whose label sources come back in the order given. It has no
 * table of its own, so getTable returns null; tables come with sources such as FeatureLabelSource.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;

import java.util.List;

/**
 * A named label layer loaded from the repository, with its label sources loaded.
 */
public final class NamedLabelLayer extends AbstractNamedLayer<LabelLayer> implements ILabelLayer {
    private final List<ILabelSource> m_labelSources;

    public NamedLabelLayer(String path, LabelLayer layer, List<ILabelSource> labelSources) {
        super(path, layer, null);
        m_labelSources = labelSources;
    }

    @Override
    public List<ILabelSource> getLabelSources() {
        // Returns the held list itself, not a copy.
        return m_labelSources;
    }
}
