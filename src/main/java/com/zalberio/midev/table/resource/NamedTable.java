package com.zalberio.midev.table.resource;

/**
 * A table resource, known by its path.
 */
public class NamedTable {
    private final String m_path;

    public NamedTable(String path) {
        m_path = path;
    }

    public String getPath() {
        return m_path;
    }
}
