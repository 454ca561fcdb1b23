/*
 * Adds the name of the table inside the GeoPackage to the file name inherited from
 * FileTableDefinition.
 */
package com.zalberio.midev.namedresource.service.definition;

/**
 * A table of a GeoPackage file.
 */
public class GeoPackageTableDefinition extends FileTableDefinition {

    private String m_dbTable;

    public String getDbTable() {
        return m_dbTable;
    }

    public void setDbTable(String dbTable) {
        m_dbTable = dbTable;
    }
}
