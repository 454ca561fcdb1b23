package com.zalberio.midev.service.mapping.definition.layer;

import java.util.List;

/**
 * A layer drawing the labels of its label sources.
 */
public final class LabelLayer extends Layer {
    private List<LabelSource> m_labelSources;

    public List<LabelSource> getLabelSources() { return m_labelSources; }
    public void setLabelSources(List<LabelSource> labelSources) { m_labelSources = labelSources; }
}
