package com.zalberio.midev.analyst.resource.databind;

/**
 * A join between a spatial table and an associated table.
 */
public interface IDataBind {
    DataBindTable getSpatialTable();

    DataBindTable getAssociatedTable();
}
