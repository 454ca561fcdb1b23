package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.service.mapping.definition.layer.Layer;

/**
 * A named layer loaded from the repository: its path, the layer as it is described (its tables by
 * path) and its table, loaded (null for layers without one, such as groups and label layers).
 */
public abstract class AbstractNamedLayer<L extends Layer> implements ILayer, Resource {
    private final String m_path;
    private final L m_layer;
    private final ITable m_table;

    protected AbstractNamedLayer(String path, L layer, ITable table) {
        m_path = path;
        m_layer = layer;
        m_table = table;
    }

    @Override
    public String getPath() {
        return m_path;
    }

    @Override
    public String getName() {
        return m_path.substring(m_path.lastIndexOf('/') + 1);
    }

    /**
     * The layer as it is described.
     */
    public L getLayer() {
        return m_layer;
    }

    public ITable getTable() {
        return m_table;
    }
}
