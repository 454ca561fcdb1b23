/*
 * Stands for a loaded named map that is both the map-and-view and the map itself, so getMap
 * returns this same object. Its layers are exposed as a FluentIterable over the given list, in
 * that list's order.
 */
package com.zalberio.midev.mapping.resource;

import com.google.common.collect.FluentIterable;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.repository.spi.Resource;

import java.util.List;

/**
 * A named map loaded from the repository, with its layers loaded; it is its own map.
 */
public final class NamedMapAndView implements IMapAndView, IMap, Resource {
    private final String m_path;
    private final List<ILayer> m_layers;

    public NamedMapAndView(String path, List<ILayer> layers) {
        m_path = path;
        m_layers = layers;
    }

    @Override
    public String getPath() {
        return m_path;
    }

    @Override
    public IMap getMap() {
        return this;
    }

    @Override
    public FluentIterable<ILayer> getLayers() {
        // Each call returns a new wrapper that reads the held list live rather than a snapshot.
        return FluentIterable.from(m_layers);
    }
}
