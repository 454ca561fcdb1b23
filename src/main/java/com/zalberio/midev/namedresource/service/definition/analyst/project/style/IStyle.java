package com.zalberio.midev.namedresource.service.definition.analyst.project.style;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A style a theme draws with; the JSON "type" is the kind's simple class name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(PointStyle.class), @JsonSubTypes.Type(LineStyle.class), @JsonSubTypes.Type(AreaStyle.class),
    @JsonSubTypes.Type(CompositeStyle.class)})
public interface IStyle {
}
