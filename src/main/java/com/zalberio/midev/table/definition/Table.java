package com.zalberio.midev.table.definition;

/**
 * A table as the writers describe it, known by its name.
 */
public abstract class Table {
    private String m_name;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
}
