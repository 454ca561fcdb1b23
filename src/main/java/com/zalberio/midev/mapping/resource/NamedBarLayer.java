/*
 * Binds a described bar layer to its repository path and loaded table, which IBarLayer reads
 * through the inherited getTable.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.layers.bar.IBarLayer;
import com.zalberio.midev.service.mapping.definition.layer.BarLayer;

/**
 * A named bar layer loaded from the repository.
 */
public final class NamedBarLayer extends AbstractNamedLayer<BarLayer> implements IBarLayer {
    public NamedBarLayer(String path, BarLayer layer, ITable table) {
        super(path, layer, table);
    }
}
