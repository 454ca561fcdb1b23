package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * The definition of a named map, as a map is described: its description (version, name and
 * layers) and its view (zoom, centre, bounds, size and unit).
 */
public final class MapAndViewDefinition implements IResourceDefinition {
    private JsonNode m_mapDescription;
    private JsonNode m_viewDescription;

    @JsonProperty("MapDescription")
    public JsonNode getMapDescription() { return m_mapDescription; }
    public void setMapDescription(JsonNode mapDescription) { m_mapDescription = mapDescription; }
    @JsonProperty("ViewDescription")
    public JsonNode getViewDescription() { return m_viewDescription; }
    public void setViewDescription(JsonNode viewDescription) { m_viewDescription = viewDescription; }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_MAP_AND_VIEW; }
}
