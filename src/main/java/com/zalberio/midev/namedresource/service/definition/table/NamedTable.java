package com.zalberio.midev.namedresource.service.definition.table;

/**
 * A table a definition refers to: its name (the table resource's path) and type.
 */
public final class NamedTable {
    private String m_name;
    private String m_type;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
}
