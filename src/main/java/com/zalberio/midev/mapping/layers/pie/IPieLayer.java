package com.zalberio.midev.mapping.layers.pie;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

/**
 * A layer drawing a pie chart for each row of its table.
 */
public interface IPieLayer extends ILayer {
    ITable getTable();
}
