/*
 * Names a column and can also record its data type as free text.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project;

/**
 * A table column by name, with its data type.
 */
public class ColumnInfo {
    private String m_name;
    private String m_dataType;

    private ColumnInfo() {
    }

    /**
     * Only the name is required; the data type stays null until setDataType is called.
     */
    public ColumnInfo(String name) {
        m_name = name;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getDataType() { return m_dataType; }
    public void setDataType(String dataType) { m_dataType = dataType; }
}
