package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A table column by name, with its data type, from the attributes of a ColumnInfo element.
 */
public class ColumnInfo {
    private final String m_name;
    private final String m_dataType;

    public ColumnInfo(IXmlReader reader) {
        m_name = reader.getAttribute("name");
        m_dataType = reader.getAttribute("dataType");
        reader.readStartElement("ColumnInfo");
        reader.readEndElement();
    }

    public String getName() { return m_name; }
    public String getDataType() { return m_dataType; }
}
