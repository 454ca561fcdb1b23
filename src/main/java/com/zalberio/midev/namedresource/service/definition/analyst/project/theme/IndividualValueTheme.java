/*
 * Describes a theme that styles features by exact column values, one Bin per value. The geometry
 * type stays null until it is set, and Jackson names the type "IndividualValueTheme".
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;

import java.util.List;

/**
 * A theme with a style for each value of a column.
 */
public class IndividualValueTheme implements ITheme {
    private List<Bin> m_bins;
    private ColumnInfo m_column;
    private GeometryType m_geometryType;

    private IndividualValueTheme() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to that list show
     * through getBins.
     */
    public IndividualValueTheme(List<Bin> bins, ColumnInfo column) {
        m_bins = bins;
        m_column = column;
    }

    public List<Bin> getBins() { return m_bins; }
    public void setBins(List<Bin> bins) { m_bins = bins; }
    public ColumnInfo getColumn() { return m_column; }
    public void setColumn(ColumnInfo column) { m_column = column; }
    public GeometryType getGeometryType() { return m_geometryType; }
    public void setGeometryType(GeometryType geometryType) { m_geometryType = geometryType; }
}
