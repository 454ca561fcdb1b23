/*
 * Binds a described line chart layer to its repository path and loaded table, which
 * ILineChartLayer reads through the inherited getTable.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.layers.linechart.ILineChartLayer;
import com.zalberio.midev.service.mapping.definition.layer.LineChartLayer;

/**
 * A named line chart layer loaded from the repository.
 */
public final class NamedLineChartLayer extends AbstractNamedLayer<LineChartLayer> implements ILineChartLayer {
    public NamedLineChartLayer(String path, LineChartLayer layer, ITable table) {
        super(path, layer, table);
    }
}
