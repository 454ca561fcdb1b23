/*
 * Describes a database table by a schema name, a table name and a query, plus the columns for x
 * and y, geometry, key and style, the coordinate system, the read-only columns and the geohash
 * index settings. Every field is a plain string or a list that is set and read through its
 * accessors. Nothing here checks the fields against each other.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A table of a database, reached through a named or an inline JDBC connection. Its features take
 * their geometry from a geometry column or from x and y columns.
 */
public class JDBCTableDefinition extends TableDefinition {

    private String m_schemaName;
    private String m_tableName;
    /**
     * The JSON name is "dbQuery". The annotation sits on both accessors, so reading and writing
     * both use that name.
     */
    private String m_query;
    /**
     * Jackson derives the JSON names "xAttribute" and "yAttribute" from the accessors
     * getxAttribute and setxAttribute and their y counterparts.
     */
    private String m_xAttribute;
    private String m_yAttribute;
    /**
     * srsName and srid are both free strings; nothing here checks that srid is numeric or that the
     * two agree.
     */
    private String m_srsName;
    private String m_srid;
    private String m_featureGeometryAttribute;
    private String m_keyAttribute;
    private String m_styleAttribute;
    /**
     * Nothing here makes styleReference and styleAttribute exclusive, so both can be set at once.
     */
    private String m_styleReference;
    /**
     * Null until set. The setter keeps the given list itself rather than a copy, so later changes
     * to that list show through getReadOnlyAttributes.
     */
    private List<String> m_readOnlyAttributes;
    /**
     * Both geohash settings are strings, and the precision is not parsed or range-checked here.
     */
    private String m_geohashIndexAttribute;
    private String m_spatialIndexPrecision;

    public String getSchemaName() {
        return m_schemaName;
    }

    public void setSchemaName(String schemaName) {
        m_schemaName = schemaName;
    }

    public String getTableName() {
        return m_tableName;
    }

    public void setTableName(String tableName) {
        m_tableName = tableName;
    }

    /**
     * The query giving the rows, written as "dbQuery" in JSON.
     */
    @JsonProperty("dbQuery")
    public String getQuery() {
        return m_query;
    }

    @JsonProperty("dbQuery")
    public void setQuery(String query) {
        m_query = query;
    }

    public String getxAttribute() {
        return m_xAttribute;
    }

    public void setxAttribute(String xAttribute) {
        m_xAttribute = xAttribute;
    }

    public String getyAttribute() {
        return m_yAttribute;
    }

    public void setyAttribute(String yAttribute) {
        m_yAttribute = yAttribute;
    }

    public String getSrsName() {
        return m_srsName;
    }

    public void setSrsName(String srsName) {
        m_srsName = srsName;
    }

    public String getSrid() {
        return m_srid;
    }

    public void setSrid(String srid) {
        m_srid = srid;
    }

    public String getFeatureGeometryAttribute() {
        return m_featureGeometryAttribute;
    }

    public void setFeatureGeometryAttribute(String featureGeometryAttribute) {
        m_featureGeometryAttribute = featureGeometryAttribute;
    }

    public String getKeyAttribute() {
        return m_keyAttribute;
    }

    public void setKeyAttribute(String keyAttribute) {
        m_keyAttribute = keyAttribute;
    }

    public String getStyleAttribute() {
        return m_styleAttribute;
    }

    public void setStyleAttribute(String styleAttribute) {
        m_styleAttribute = styleAttribute;
    }

    /**
     * The path of the named style the table's features take.
     */
    public String getStyleReference() {
        return m_styleReference;
    }

    public void setStyleReference(String styleReference) {
        m_styleReference = styleReference;
    }

    public List<String> getReadOnlyAttributes() {
        return m_readOnlyAttributes;
    }

    public void setReadOnlyAttributes(List<String> readOnlyAttributes) {
        m_readOnlyAttributes = readOnlyAttributes;
    }

    public String getGeohashIndexAttribute() {
        return m_geohashIndexAttribute;
    }

    public void setGeohashIndexAttribute(String geohashIndexAttribute) {
        m_geohashIndexAttribute = geohashIndexAttribute;
    }

    public String getSpatialIndexPrecision() {
        return m_spatialIndexPrecision;
    }

    public void setSpatialIndexPrecision(String spatialIndexPrecision) {
        m_spatialIndexPrecision = spatialIndexPrecision;
    }
}
