package com.zalberio.midev.namedresource.service.definition.style;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A style in a definition, either given in full or naming a style resource. Its JSON carries its
 * kind under "type", as the style writers write it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(MapBasicTextStyle.class), @JsonSubTypes.Type(MapBasicLineStyle.class),
        @JsonSubTypes.Type(MapBasicAreaStyle.class), @JsonSubTypes.Type(MapBasicPointStyle.class),
        @JsonSubTypes.Type(MapBasicCompositeStyle.class), @JsonSubTypes.Type(MapBasicGridStyle.class),
        @JsonSubTypes.Type(MapBasicRasterStyle.class), @JsonSubTypes.Type(NamedStyle.class)})
public abstract class Style {
}
