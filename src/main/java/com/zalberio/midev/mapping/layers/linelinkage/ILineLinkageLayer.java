package com.zalberio.midev.mapping.layers.linelinkage;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

/**
 * A layer drawing lines between the features of a geometry table that the rows of a linkage table
 * relate.
 */
public interface ILineLinkageLayer extends ILayer {
    ITable getGeometryTable();

    ITable getLinkageTable();
}
