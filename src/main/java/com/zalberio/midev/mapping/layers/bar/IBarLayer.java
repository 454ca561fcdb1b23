package com.zalberio.midev.mapping.layers.bar;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

/**
 * A layer drawing a bar chart for each row of its table.
 */
public interface IBarLayer extends ILayer {
    ITable getTable();
}
