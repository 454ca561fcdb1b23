package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import java.util.List;

/**
 * The definition of a named group layer: its layers, as the layer writer writes them.
 */
public final class GroupLayerDefinition extends LayerDefinition {
    private List<JsonNode> m_layers;

    public List<JsonNode> getLayers() { return m_layers; }
    public void setLayers(List<JsonNode> layers) { m_layers = layers; }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_GROUP_LAYER; }
}
