/*
 * Reads one query condition from a Condition element. The comparison operator and the description
 * come from its attributes; the reader then enters the element, reads a ColumnInfo and the Value
 * texts, and leaves it. QueryDetails builds one Condition for each Condition child.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.ColumnInfo;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * A Condition element: its operatorType and description, then the ColumnInfo and the Value texts.
 */
public class Condition {
    private final OperatorType m_operatorType;
    private final String m_description;
    private final ColumnInfo m_columnType;
    private final List<String> m_values;

    /**
     * Both attributes are read before readStartElement, while the reader still stands on the
     * Condition start tag.
     */
    Condition(IXmlReader reader) {
        m_operatorType = XmlValues.constant(reader, "operatorType", OperatorType.class);
        m_description = reader.getAttribute("description");
        reader.readStartElement("Condition");
        m_columnType = new ColumnInfo(reader);
        m_values = XmlValues.texts(reader, "Value");
        reader.readEndElement();
    }

    public OperatorType getOperatorType() { return m_operatorType; }
    public String getDescription() { return m_description; }
    public ColumnInfo getColumnType() { return m_columnType; }
    public List<String> getValues() { return m_values; }
}
