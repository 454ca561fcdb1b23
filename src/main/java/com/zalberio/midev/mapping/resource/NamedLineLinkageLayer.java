/*
 * Holds a loaded line linkage layer with two tables. The geometry table goes to the base class, so
 * getTable and getGeometryTable return the same object; the linkage table is kept only here.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.layers.linelinkage.ILineLinkageLayer;
import com.zalberio.midev.service.mapping.definition.layer.LineLinkageLayer;

/**
 * A named line linkage layer loaded from the repository; its table is the geometry table.
 */
public final class NamedLineLinkageLayer extends AbstractNamedLayer<LineLinkageLayer> implements ILineLinkageLayer {
    private final ITable m_linkageTable;

    public NamedLineLinkageLayer(String path, LineLinkageLayer layer, ITable geometryTable, ITable linkageTable) {
        super(path, layer, geometryTable);
        m_linkageTable = linkageTable;
    }

    @Override
    public ITable getGeometryTable() {
        // Delegates to the base class's table, which the constructor filled with the geometry
        // table.
        return getTable();
    }

    @Override
    public ITable getLinkageTable() {
        return m_linkageTable;
    }
}
