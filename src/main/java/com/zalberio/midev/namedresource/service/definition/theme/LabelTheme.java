package com.zalberio.midev.namedresource.service.definition.theme;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;

/**
 * A theme that changes a label source's label properties. Its JSON carries its kind, the simple
 * name of its class, under "type".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(LabelRangeTheme.class), @JsonSubTypes.Type(LabelOverrideTheme.class),
        @JsonSubTypes.Type(LabelCustomRangeTheme.class), @JsonSubTypes.Type(LabelIndividualValueTheme.class)})
public abstract class LabelTheme {
    private VisibilityConstraintList m_visibilityConstraintList;

    public VisibilityConstraintList getVisibilityConstraintList() { return m_visibilityConstraintList; }
    public void setVisibilityConstraintList(VisibilityConstraintList visibilityConstraintList) { m_visibilityConstraintList = visibilityConstraintList; }
}
