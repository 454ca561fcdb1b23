package com.zalberio.midev.service.mapping.definition.layer;

/**
 * A label source of a label layer as the writers describe it.
 */
public abstract class LabelSource {
    private boolean m_renderable;

    public boolean isRenderable() { return m_renderable; }
    public void setRenderable(boolean renderable) { m_renderable = renderable; }
}
