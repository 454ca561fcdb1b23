package com.zalberio.midev.namedresource.service.definition.mappingcommon;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A condition for showing a layer, label source or theme. Its type names its kind, the simple
 * name of its class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({@JsonSubTypes.Type(ZoomVisibilityConstraint.class), @JsonSubTypes.Type(ScaleVisibilityConstraint.class)})
public abstract class VisibilityConstraint {
    private String m_type = getClass().getSimpleName();

    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
}
