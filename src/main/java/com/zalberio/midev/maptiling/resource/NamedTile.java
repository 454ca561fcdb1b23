/*
 * Wraps a tile definition loaded from the repository under its path. Both the map location and the
 * vector layer list are read from that definition on each call.
 */
package com.zalberio.midev.maptiling.resource;

import com.zalberio.midev.maptiling.ITileDefinition;
import com.zalberio.midev.maptiling.TileLayerList;
import com.zalberio.midev.namedresource.service.definition.TileDefinition;
import com.zalberio.midev.repository.spi.Resource;

/**
 * A named tile loaded from the repository. A tile that lists no layers carries all of its map's.
 */
public final class NamedTile implements ITileDefinition, Resource {
    private final String m_path;
    private final TileDefinition m_definition;

    public NamedTile(String path, TileDefinition definition) {
        m_path = path;
        m_definition = definition;
    }

    @Override
    public String getPath() {
        return m_path;
    }

    @Override
    public String getNamedMapLocationPath() {
        return m_definition.getResourceLocation();
    }

    @Override
    public TileLayerList getVectorLayerList() {
        TileLayerList layers = m_definition.getLayerList();
        // An empty layer list becomes null, just like a missing one. VectorLayerList treats null
        // as every layer, so such a tile carries all of the map's layers instead of none.
        return layers == null || layers.isEmpty() ? null : layers;
    }
}
