package com.zalberio.midev.namedresource.service.definition;

/**
 * A table read from a file; as such it is a MapInfo TAB table.
 */
public class FileTableDefinition extends TableDefinition {

    private String m_fileName;

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }
}
