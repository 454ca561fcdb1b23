package com.zalberio.midev.analyst.resource.databind;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * One side of a data bind: the table it references and the column it joins on, with that column's type.
 */
public class DataBindTable {
    private final String m_tablePath;
    private final String m_bindColumn;
    private final String m_dataType;

    DataBindTable(IXmlReader reader, String element) {
        m_tablePath = XmlValues.text(reader, "resourceID");
        m_bindColumn = reader.getAttribute("bindColumn");
        m_dataType = reader.getAttribute("dataType");
        reader.readStartElement(element);
        reader.readEndElement();
    }

    public String getTablePath() { return m_tablePath; }
    public String getBindColumn() { return m_bindColumn; }
    public String getDataType() { return m_dataType; }
}
