package com.zalberio.midev.service.mapping.definition.map;

import com.zalberio.midev.service.mapping.definition.layer.Layer;
import java.util.List;

/**
 * A map as the writers describe it: its layers, top first.
 */
public final class Map {
    private List<Layer> m_layers;

    public List<Layer> getLayers() { return m_layers; }
    public void setLayers(List<Layer> layers) { m_layers = layers; }
}
