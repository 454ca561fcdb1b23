/*
 * Binds a described pie layer to its repository path and loaded table, which IPieLayer reads
 * through the inherited getTable.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.layers.pie.IPieLayer;
import com.zalberio.midev.service.mapping.definition.layer.PieLayer;

/**
 * A named pie layer loaded from the repository.
 */
public final class NamedPieLayer extends AbstractNamedLayer<PieLayer> implements IPieLayer {
    public NamedPieLayer(String path, PieLayer layer, ITable table) {
        super(path, layer, table);
    }
}
