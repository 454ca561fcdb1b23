package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;

/**
 * The definition of a named layer, with the fields the layer writer writes for its kind, so that the
 * "layer" of a layer's description can be sent back to create one. Nested parts the definitions do
 * not model are kept as JSON.
 */
public abstract class LayerDefinition implements IResourceDefinition {
    private String m_type;
    private String m_description;
    private boolean m_renderable;
    private VisibilityConstraintList m_visibilityConstraintList;

    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public boolean isRenderable() { return m_renderable; }
    public void setRenderable(boolean renderable) { m_renderable = renderable; }
    public VisibilityConstraintList getVisibilityConstraintList() { return m_visibilityConstraintList; }
    public void setVisibilityConstraintList(VisibilityConstraintList visibilityConstraintList) { m_visibilityConstraintList = visibilityConstraintList; }
}
