/*
 * Describes a graduated-symbol theme: the column whose values size the symbols, the valueAtSize
 * number, how size grows with value (constant, logarithm or square root), and separate show flags
 * and font symbols for positive and negative values. It holds data only, with no logic. Jackson
 * writes its type through ITheme as the simple class name "GraduatedTheme", so renaming the class
 * changes the JSON it reads and writes.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

import com.zalberio.midev.namedresource.service.definition.analyst.project.ColumnInfo;
import com.zalberio.midev.namedresource.service.definition.analyst.project.style.FontSymbol;

/**
 * A theme of symbols sized by a column's value, with one symbol for positive and one for negative values.
 */
public class GraduatedTheme implements ITheme {
    private double m_valueAtSize;
    private GraduationMethodType m_graduationMethod;
    private boolean m_showPositiveSymbol;
    private boolean m_showNegativeSymbol;
    private ColumnInfo m_column;
    private FontSymbol m_positiveSymbolStyle;
    private FontSymbol m_negativeSymbolStyle;
    private GeometryType m_geometryType;

    /**
     * Only reflection, such as Jackson's, can call this constructor; it leaves the booleans false,
     * the double 0 and every reference null.
     */
    private GraduatedTheme() {
    }

    /**
     * Sets six of the eight fields. The negative symbol style and the geometry type stay null
     * until their setters run, even when showNegativeSymbol is passed as true.
     */
    public GraduatedTheme(double valueAtSize, GraduationMethodType graduationMethod, boolean showPositiveSymbol, boolean showNegativeSymbol,
            ColumnInfo column, FontSymbol positiveSymbolStyle) {
        m_valueAtSize = valueAtSize;
        m_graduationMethod = graduationMethod;
        m_showPositiveSymbol = showPositiveSymbol;
        m_showNegativeSymbol = showNegativeSymbol;
        m_column = column;
        m_positiveSymbolStyle = positiveSymbolStyle;
    }

    public double getValueAtSize() { return m_valueAtSize; }
    public void setValueAtSize(double valueAtSize) { m_valueAtSize = valueAtSize; }
    public GraduationMethodType getGraduationMethod() { return m_graduationMethod; }
    public void setGraduationMethod(GraduationMethodType graduationMethod) { m_graduationMethod = graduationMethod; }
    public boolean isShowPositiveSymbol() { return m_showPositiveSymbol; }
    public void setShowPositiveSymbol(boolean show) { m_showPositiveSymbol = show; }
    public boolean isShowNegativeSymbol() { return m_showNegativeSymbol; }
    public void setShowNegativeSymbol(boolean show) { m_showNegativeSymbol = show; }
    public ColumnInfo getColumn() { return m_column; }
    public void setColumn(ColumnInfo column) { m_column = column; }
    public FontSymbol getPositiveSymbolStyle() { return m_positiveSymbolStyle; }
    public void setPositiveSymbolStyle(FontSymbol style) { m_positiveSymbolStyle = style; }
    public FontSymbol getNegativeSymbolStyle() { return m_negativeSymbolStyle; }
    public void setNegativeSymbolStyle(FontSymbol style) { m_negativeSymbolStyle = style; }
    public GeometryType getGeometryType() { return m_geometryType; }
    public void setGeometryType(GeometryType geometryType) { m_geometryType = geometryType; }
}
