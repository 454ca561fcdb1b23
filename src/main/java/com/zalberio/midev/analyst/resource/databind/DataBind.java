package com.zalberio.midev.analyst.resource.databind;

import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A data bind as its XML holds it: a SpatialTable and an AssociatedTable element.
 */
public class DataBind implements IDataBind {
    private final DataBindTable m_spatialTable;
    private final DataBindTable m_associatedTable;

    private DataBind(IXmlReader reader) {
        m_spatialTable = new DataBindTable(reader, "SpatialTable");
        m_associatedTable = new DataBindTable(reader, "AssociatedTable");
    }

    /**
     * Reads the content of the data bind's element, which the reader has entered.
     */
    public static IDataBind read(IXmlReader reader) {
        return new DataBind(reader);
    }

    @Override public DataBindTable getSpatialTable() { return m_spatialTable; }
    @Override public DataBindTable getAssociatedTable() { return m_associatedTable; }
}
