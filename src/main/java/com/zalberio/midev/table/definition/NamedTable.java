package com.zalberio.midev.table.definition;

/**
 * A table read from a named table resource: its name and the resource's path.
 */
public final class NamedTable extends Table {
    private String m_path;

    public String getPath() { return m_path; }
    public void setPath(String path) { m_path = path; }
}
