package com.zalberio.midev.service.mapping.definition.layer;

/**
 * A layer of a map given by reference: the path of a named layer and of its table.
 */
public final class NamedLayer extends Layer {
    private String m_path;
    private String m_namedTableRef;

    public String getPath() { return m_path; }
    public void setPath(String path) { m_path = path; }
    public String getNamedTableRef() { return m_namedTableRef; }
    public void setNamedTableRef(String namedTableRef) { m_namedTableRef = namedTableRef; }
}
