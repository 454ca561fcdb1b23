package com.zalberio.midev.namedresource.service.definition;

/**
 * A connection to a folder of data files.
 */
public class FileConnectionDefinition extends ConnectionDefinition {

    private String m_filePath;

    public String getFilePath() {
        return m_filePath;
    }

    public void setFilePath(String filePath) {
        m_filePath = filePath;
    }
}
