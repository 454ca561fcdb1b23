package com.zalberio.midev.mapping.layers.linechart;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

/**
 * A layer drawing a line chart for each row of its table.
 */
public interface ILineChartLayer extends ILayer {
    ITable getTable();
}
