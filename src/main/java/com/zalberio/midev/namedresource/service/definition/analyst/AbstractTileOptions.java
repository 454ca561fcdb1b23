package com.zalberio.midev.namedresource.service.definition.analyst;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What the tiles of an external tile service are; the JSON "type" tells image from vector tiles.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = ExternalImageTileOptions.class, name = "imageTileOptions"),
    @JsonSubTypes.Type(value = ExternalVectorTileOptions.class, name = "vectorTileOptions")})
public abstract class AbstractTileOptions {
}
