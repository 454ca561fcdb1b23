package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A map that a project overlays on its base map; the JSON "type" is the kind's simple class name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(MappingBusinessMap.class), @JsonSubTypes.Type(MapTilingBusinessMap.class),
    @JsonSubTypes.Type(FeatureLayerBusinessMap.class), @JsonSubTypes.Type(WMSBusinessMap.class),
    @JsonSubTypes.Type(ThirdPartyTileServiceBusinessMap.class), @JsonSubTypes.Type(QueryLayerBusinessMap.class),
    @JsonSubTypes.Type(ThematicLayerBusinessMap.class)})
public interface IBusinessMap {
}
