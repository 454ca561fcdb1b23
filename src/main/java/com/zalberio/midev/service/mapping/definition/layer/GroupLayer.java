/*
 * Describes a layer that holds other layers; LayerMarshaller fills its list with NamedLayer
 * references rather than full member definitions.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import java.util.List;

/**
 * A layer holding other layers.
 */
public final class GroupLayer extends Layer {
    private List<Layer> m_layers;

    public List<Layer> getLayers() { return m_layers; }
    public void setLayers(List<Layer> layers) { m_layers = layers; }
}
