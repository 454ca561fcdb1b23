/*
 * Reads an individual value theme: a geometryType attribute, then a ColumnInfo and one Bin per
 * styled value, each Bin holding an expression value and a style.
 */
package com.zalberio.midev.analyst.resource.project.theme;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.ColumnInfo;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * An IndividualValueTheme element: the ColumnInfo, then a Bin for each value.
 */
public class IndividualValueTheme implements ITheme {
    private final GeometryType m_geometryType;
    private final ColumnInfo m_columnType;
    private final List<Bin> m_bins = new ArrayList<>();

    IndividualValueTheme(IXmlReader reader) {
        m_geometryType = XmlValues.constant(reader, "geometryType", GeometryType.class);
        reader.readStartElement("IndividualValueTheme");
        m_columnType = new ColumnInfo(reader);
        // Bins are kept in document order until the next child is not a Bin. Three Bin children
        // give a list of three, and none leaves the list empty.
        while (reader.isStartElement("Bin")) {
            m_bins.add(new Bin(reader));
        }
        reader.readEndElement();
    }

    public GeometryType getGeometryType() { return m_geometryType; }
    public ColumnInfo getColumnType() { return m_columnType; }
    public List<Bin> getBins() { return m_bins; }
}
