/*
 * Reads a graduated symbol theme: sizing and display attributes, then a ColumnInfo and the
 * positive and negative font symbols. FontSymbol reads its attributes from whatever element the
 * reader stands on, so this constructor checks for the names PositiveSymbol and NegativeSymbol
 * before reading each one. ITheme.read creates it for a GraduatedTheme element.
 */
package com.zalberio.midev.analyst.resource.project.theme;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.ColumnInfo;
import com.zalberio.midev.analyst.resource.project.style.FontSymbol;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A GraduatedTheme element: how symbols grow and which show, then the ColumnInfo, a PositiveSymbol and an
 * optional NegativeSymbol.
 */
public class GraduatedTheme implements ITheme {
    private final double m_valueAtSize;
    private final GraduationMethodType m_graduationMethod;
    private final boolean m_showPositiveSymbol;
    private final boolean m_showNegativeSymbol;
    private final GeometryType m_geometryType;
    private final ColumnInfo m_columnInfo;
    private final FontSymbol m_positiveSymbol;
    private final FontSymbol m_negativeSymbol;

    /**
     * All five attributes are read before readStartElement, which moves the reader into the
     * content.
     */
    GraduatedTheme(IXmlReader reader) {
        m_valueAtSize = XmlValues.number(reader, "valueAtSize");
        m_graduationMethod = XmlValues.constant(reader, "graduationMethod", GraduationMethodType.class);
        m_showPositiveSymbol = XmlValues.flag(reader, "showPositiveSymbol");
        m_showNegativeSymbol = XmlValues.flag(reader, "showNegativeSymbol");
        m_geometryType = XmlValues.constant(reader, "geometryType", GeometryType.class);
        reader.readStartElement("GraduatedTheme");
        m_columnInfo = new ColumnInfo(reader);
        // Either symbol is null when its element is missing, whatever the showPositiveSymbol and
        // showNegativeSymbol flags say. A NegativeSymbol is found only directly after the
        // PositiveSymbol or directly after the ColumnInfo.
        m_positiveSymbol = reader.isStartElement("PositiveSymbol") ? new FontSymbol(reader) : null;
        m_negativeSymbol = reader.isStartElement("NegativeSymbol") ? new FontSymbol(reader) : null;
        reader.readEndElement();
    }

    public double getValueAtSize() { return m_valueAtSize; }
    public GraduationMethodType getGraduationMethod() { return m_graduationMethod; }
    public boolean isShowPositiveSymbol() { return m_showPositiveSymbol; }
    public boolean isShowNegativeSymbol() { return m_showNegativeSymbol; }
    public GeometryType getGeometryType() { return m_geometryType; }
    public ColumnInfo getColumnInfo() { return m_columnInfo; }
    public FontSymbol getPositiveSymbol() { return m_positiveSymbol; }
    public FontSymbol getNegativeSymbol() { return m_negativeSymbol; }
}
