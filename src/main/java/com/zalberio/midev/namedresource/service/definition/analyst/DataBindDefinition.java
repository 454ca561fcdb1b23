/*
 * Describes a join as two sides, each a table path and a bind column with an optional data type,
 * and reports itself as a data bind resource. The constructor fills the paths and columns; the two
 * data type fields stay null until their setters run.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

/**
 * A join between a spatial table and an associated table on one column of each.
 */
public class DataBindDefinition implements IResourceDefinition {
    /**
     * Spatial-side fields; the associated-side fields below mirror them one for one.
     */
    private String m_spatialTablePath;
    private String m_spatialBindColumn;
    private String m_spatialBindColumnDataType;
    private String m_associatedTablePath;
    private String m_associatedBindColumn;
    private String m_associatedBindColumnDataType;

    /**
     * Leaves all six fields null.
     */
    private DataBindDefinition() {
    }

    /**
     * The arguments alternate table and column per side: spatial table path, spatial column,
     * associated table path, associated column. All four are strings, so a call that swaps the
     * middle two still compiles and binds the wrong values.
     */
    public DataBindDefinition(String spatialTablePath, String spatialBindColumn, String associatedTablePath, String associatedBindColumn) {
        m_spatialTablePath = spatialTablePath;
        m_spatialBindColumn = spatialBindColumn;
        m_associatedTablePath = associatedTablePath;
        m_associatedBindColumn = associatedBindColumn;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_DATA_BIND;
    }

    public String getSpatialTablePath() { return m_spatialTablePath; }
    public void setSpatialTablePath(String spatialTablePath) { m_spatialTablePath = spatialTablePath; }
    public String getSpatialBindColumn() { return m_spatialBindColumn; }
    public void setSpatialBindColumn(String spatialBindColumn) { m_spatialBindColumn = spatialBindColumn; }
    public String getSpatialBindColumnDataType() { return m_spatialBindColumnDataType; }
    public void setSpatialBindColumnDataType(String dataType) { m_spatialBindColumnDataType = dataType; }
    public String getAssociatedTablePath() { return m_associatedTablePath; }
    public void setAssociatedTablePath(String associatedTablePath) { m_associatedTablePath = associatedTablePath; }
    public String getAssociatedBindColumn() { return m_associatedBindColumn; }
    public void setAssociatedBindColumn(String associatedBindColumn) { m_associatedBindColumn = associatedBindColumn; }
    public String getAssociatedBindColumnDataType() { return m_associatedBindColumnDataType; }
    public void setAssociatedBindColumnDataType(String dataType) { m_associatedBindColumnDataType = dataType; }
}
