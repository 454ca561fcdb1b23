package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * How a thematic business map styles features by a column's values; the JSON "type" is the kind's simple
 * class name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(RangeTheme.class), @JsonSubTypes.Type(IndividualValueTheme.class), @JsonSubTypes.Type(GraduatedTheme.class)})
public interface ITheme {
}
