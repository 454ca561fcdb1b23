package com.zalberio.midev.maptiling.service;

import com.google.common.collect.Lists;
import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;

/**
 * A group layer that vector tiles carry: the vector layers of its members.
 */
public final class VectorGroupLayer extends VectorLayerList implements IVectorLayer {
    private final IGroupLayer m_group;

    public VectorGroupLayer(IGroupLayer group) {
        super(Lists.newArrayList(group), null);
        m_group = group;
    }

    @Override
    public ILayer getILayer() {
        return m_group;
    }

    @Override
    public String getLayerName() {
        return m_group.getName();
    }
}
