package com.zalberio.midev.namedresource.service.definition;

/**
 * A table of a file geodatabase: the database path (fileName), an optional dataset and the table.
 */
public class GeodatabaseTableDefinition extends FileTableDefinition {

    private String m_dataset;
    private String m_dbTable;
    private String m_srsName;

    public String getDataset() {
        return m_dataset;
    }

    public void setDataset(String dataset) {
        m_dataset = dataset;
    }

    public String getDbTable() {
        return m_dbTable;
    }

    public void setDbTable(String dbTable) {
        m_dbTable = dbTable;
    }

    public String getSrsName() {
        return m_srsName;
    }

    public void setSrsName(String srsName) {
        m_srsName = srsName;
    }
}
