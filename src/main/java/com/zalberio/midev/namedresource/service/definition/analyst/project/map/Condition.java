/*
 * One query condition as plain data: a ColumnInfo, its comparison values as strings, an
 * OperatorType and a description. QueryDetails holds a list of them.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;

import java.util.List;

/**
 * One condition of a query: a column compared with values.
 */
public class Condition {
    private ColumnInfo m_column;
    private List<String> m_values;
    private OperatorType m_operator;
    private String m_description;

    private Condition() {
    }

    /**
     * Operator and description are not taken here and stay null until set. The values list is kept
     * by reference, so later changes to it show here.
     */
    public Condition(ColumnInfo column, List<String> values) {
        m_column = column;
        m_values = values;
    }

    public ColumnInfo getColumn() { return m_column; }
    public void setColumn(ColumnInfo column) { m_column = column; }
    public List<String> getValues() { return m_values; }
    public void setValues(List<String> values) { m_values = values; }
    public OperatorType getOperator() { return m_operator; }
    public void setOperator(OperatorType operator) { m_operator = operator; }
    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
}
