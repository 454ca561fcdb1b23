/*
 * The base of every layer definition. It holds the description, renderable flag and visibility
 * constraints that LayerMarshaller.reference copies into each NamedLayer it builds.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import com.zalberio.midev.mapping.IVisibilityConstraint;
import java.util.List;

/**
 * A layer of a map as the writers describe it: what every kind of layer has.
 */
public abstract class Layer {
    private String m_description;
    private boolean m_renderable;
    /**
     * Null until set; the list passed in is kept as is.
     */
    private List<IVisibilityConstraint> m_visibilityConstraints;

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public boolean isRenderable() { return m_renderable; }
    public void setRenderable(boolean renderable) { m_renderable = renderable; }
    public List<IVisibilityConstraint> getVisibilityConstraints() { return m_visibilityConstraints; }
    public void setVisibilityConstraints(List<IVisibilityConstraint> visibilityConstraints) { m_visibilityConstraints = visibilityConstraints; }
}
