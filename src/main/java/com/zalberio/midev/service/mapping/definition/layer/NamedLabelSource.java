package com.zalberio.midev.service.mapping.definition.layer;

/**
 * A label source given by reference: the path of a named feature label source.
 */
public final class NamedLabelSource extends LabelSource {
    private String m_path;

    public String getPath() { return m_path; }
    public void setPath(String path) { m_path = path; }
}
