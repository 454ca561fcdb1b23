package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.thematics.IFeatureStyleModifier;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;

import java.util.List;

/**
 * A named feature layer loaded from the repository, with a style modifier for each of its themes.
 */
public final class NamedFeatureLayer extends AbstractNamedLayer<FeatureLayer> implements IFeatureLayer {
    private final List<IFeatureStyleModifier> m_featureStyleModifiers;

    public NamedFeatureLayer(String path, FeatureLayer layer, ITable table, List<IFeatureStyleModifier> featureStyleModifiers) {
        super(path, layer, table);
        m_featureStyleModifiers = featureStyleModifiers;
    }

    @Override
    public List<IFeatureStyleModifier> getFeatureStyleModifierList() {
        return m_featureStyleModifiers;
    }
}
