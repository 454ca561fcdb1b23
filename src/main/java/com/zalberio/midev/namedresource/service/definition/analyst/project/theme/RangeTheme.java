/*
 * Describes a range theme: the column, how its values split into ranges (equal count, standard
 * deviation or equal range), how many ranges, the start and end colour strings, and the one style
 * the ranges share. It holds data only; nothing here checks rangeCount or the colour text. Jackson
 * writes its type as "RangeTheme".
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.IStyle;

/**
 * A theme that divides a column's values into ranges, styled from a start colour to an end colour.
 */
public class RangeTheme implements ITheme {
    private IStyle m_style;
    private RangeValueType m_rangeType;
    private int m_rangeCount;
    private String m_startColor;
    private String m_endColor;
    private ColumnInfo m_column;
    private GeometryType m_geometryType;

    private RangeTheme() {
    }

    /**
     * Sets every field except the geometry type, which stays null until setGeometryType is called.
     * The count is stored as given, so zero or a negative number is kept unchanged.
     */
    public RangeTheme(IStyle style, RangeValueType rangeType, int rangeCount, String startColor, String endColor, ColumnInfo column) {
        m_style = style;
        m_rangeType = rangeType;
        m_rangeCount = rangeCount;
        m_startColor = startColor;
        m_endColor = endColor;
        m_column = column;
    }

    public IStyle getStyle() { return m_style; }
    public void setStyle(IStyle style) { m_style = style; }
    public RangeValueType getRangeType() { return m_rangeType; }
    public void setRangeType(RangeValueType rangeType) { m_rangeType = rangeType; }
    public int getRangeCount() { return m_rangeCount; }
    public void setRangeCount(int rangeCount) { m_rangeCount = rangeCount; }
    public String getStartColor() { return m_startColor; }
    public void setStartColor(String startColor) { m_startColor = startColor; }
    public String getEndColor() { return m_endColor; }
    public void setEndColor(String endColor) { m_endColor = endColor; }
    public ColumnInfo getColumn() { return m_column; }
    public void setColumn(ColumnInfo column) { m_column = column; }
    public GeometryType getGeometryType() { return m_geometryType; }
    public void setGeometryType(GeometryType geometryType) { m_geometryType = geometryType; }
}
