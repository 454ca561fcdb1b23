/*
 * Describes a layer of labels: a description, a renderable flag, visibility constraints and a list
 * of label sources. Each entry in the list is read as a LabelSource or a
 * NamedLabelSourceRefDefinition, according to its "type" string, so inline sources and named
 * references can sit in one list.
 */
package com.zalberio.midev.namedresource.service.definition.layers;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import java.util.ArrayList;
import java.util.List;

/**
 * A layer that draws the labels of its label sources: inline sources and references to named
 * label sources.
 */
public final class LabelLayer {
    private String m_description;
    /**
     * Starts as an empty list so that addLabelSource works on a new layer. setLabelSource replaces
     * the list, and if null is passed there, addLabelSource then throws NullPointerException.
     */
    private List<LabelSource> m_labelSource = new ArrayList<>();
    private boolean m_renderable;
    private String m_type = "LabelLayer";
    private VisibilityConstraintList m_visibilityConstraintList;

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    /**
     * EXISTING_PROPERTY makes Jackson use each entry's own getType as the id when writing. visible
     * = true also passes the id to setType when reading, so each entry keeps its type string.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
    @JsonSubTypes({@JsonSubTypes.Type(value = LabelSource.class, name = "LabelSource"),
            @JsonSubTypes.Type(value = NamedLabelSourceRefDefinition.class, name = "NamedLabelSourceRef")})
    public List<LabelSource> getLabelSource() { return m_labelSource; }
    public void setLabelSource(List<LabelSource> labelSource) { m_labelSource = labelSource; }
    public boolean isRenderable() { return m_renderable; }
    public void setRenderable(boolean renderable) { m_renderable = renderable; }
    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
    public VisibilityConstraintList getVisibilityConstraintList() { return m_visibilityConstraintList; }
    public void setVisibilityConstraintList(VisibilityConstraintList visibilityConstraintList) { m_visibilityConstraintList = visibilityConstraintList; }

    public void addLabelSource(LabelSource labelSource) { m_labelSource.add(labelSource); }
}
