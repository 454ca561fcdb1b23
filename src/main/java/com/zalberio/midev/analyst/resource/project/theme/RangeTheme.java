/*
 * Reads a range theme: how values are split into ranges and the colours at each end, then a
 * ColumnInfo and a single style element chosen by IStyle.read. ITheme.read creates it for a
 * RangeTheme element.
 */
package com.zalberio.midev.analyst.resource.project.theme;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.ColumnInfo;
import com.zalberio.midev.analyst.resource.project.style.IStyle;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A RangeTheme element: how ranges are made and coloured, then the ColumnInfo and the style element.
 */
public class RangeTheme implements ITheme {
    private final RangeValueType m_type;
    private final int m_rangeCount;
    /**
     * The start and end colours stay as unparsed text, unlike LineStyle's colour.
     */
    private final String m_startColor;
    private final String m_endColor;
    private final GeometryType m_geometryType;
    private final ColumnInfo m_columnType;
    private final IStyle m_style;

    RangeTheme(IXmlReader reader) {
        m_type = XmlValues.constant(reader, "type", RangeValueType.class);
        m_rangeCount = XmlValues.integer(reader, "rangeCount");
        m_startColor = reader.getAttribute("startColor");
        m_endColor = reader.getAttribute("endColor");
        m_geometryType = XmlValues.constant(reader, "geometryType", GeometryType.class);
        reader.readStartElement("RangeTheme");
        m_columnType = new ColumnInfo(reader);
        // Exactly one style element must follow the ColumnInfo. IStyle.read accepts PointStyle,
        // LineStyle, AreaStyle or CompositeStyle and throws XmlReaderException for any other name.
        m_style = IStyle.read(reader);
        reader.readEndElement();
    }

    public RangeValueType getType() { return m_type; }
    public int getRangeCount() { return m_rangeCount; }
    public String getStartColor() { return m_startColor; }
    public String getEndColor() { return m_endColor; }
    public GeometryType getGeometryType() { return m_geometryType; }
    public ColumnInfo getColumnType() { return m_columnType; }
    public IStyle getStyle() { return m_style; }
}
