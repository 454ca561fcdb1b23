/*
 * Adds three shapefile settings to FileTableDefinition: a spatial reference system name, a
 * character set and whether to generate a spatial index. Each is stored exactly as set.
 */
package com.zalberio.midev.namedresource.service.definition;

/**
 * A table read from a shapefile.
 */
public class ShapeFileTableDefinition extends FileTableDefinition {

    private String m_srsName;
    private String m_charSet;
    /**
     * A Boolean wrapper rather than a primitive, so it stays null until set, and null is distinct
     * from an explicit false.
     */
    private Boolean m_generateSpatialIndex;

    public String getSrsName() {
        return m_srsName;
    }

    public void setSrsName(String srsName) {
        m_srsName = srsName;
    }

    public String getCharSet() {
        return m_charSet;
    }

    public void setCharSet(String charSet) {
        m_charSet = charSet;
    }

    public Boolean getGenerateSpatialIndex() {
        return m_generateSpatialIndex;
    }

    public void setGenerateSpatialIndex(Boolean generateSpatialIndex) {
        m_generateSpatialIndex = generateSpatialIndex;
    }
}
