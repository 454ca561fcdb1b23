/*
 * Represents a loaded group layer whose members are iterated in list order. It passes a null table
 * up, so getTable returns null.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.service.mapping.definition.layer.GroupLayer;

import java.util.Iterator;
import java.util.List;

/**
 * A named group layer loaded from the repository, with its member layers loaded.
 */
public final class NamedGroupLayer extends AbstractNamedLayer<GroupLayer> implements IGroupLayer {
    private final List<ILayer> m_layers;

    public NamedGroupLayer(String path, GroupLayer layer, List<ILayer> layers) {
        super(path, layer, null);
        // The member list is held by reference, not copied, so later changes by the caller show up
        // in iteration.
        m_layers = layers;
    }

    @Override
    public Iterator<ILayer> iterator() {
        return m_layers.iterator();
    }
}
