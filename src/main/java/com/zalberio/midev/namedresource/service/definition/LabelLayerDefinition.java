/*
 * Wraps a LabelLayer as a named resource of kind NAMED_LABEL_LAYER. It implements
 * IResourceDefinition directly rather than extending LayerDefinition, so it has none of that
 * class's type, description, renderable or visibility fields.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.layers.LabelLayer;

/**
 * The definition of a named label layer.
 */
public final class LabelLayerDefinition implements IResourceDefinition {
    private LabelLayer m_layer;

    public LabelLayer getLayer() { return m_layer; }
    public void setLayer(LabelLayer layer) { m_layer = layer; }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_LABEL_LAYER; }
}
