package com.zalberio.midev.maptiling.service;

import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.maptiling.TileLayerList;
import com.zalberio.midev.repository.spi.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a map that vector tiles carry, in the map's order: those a tile's layer list names
 * by path, or all of them without a list. A group is carried with all its members.
 */
public class VectorLayerList {
    private final List<IVectorLayer> m_vectorLayers = new ArrayList<>();

    public VectorLayerList(List<ILayer> layers, TileLayerList tileLayers) {
        for (ILayer layer : layers) {
            if (tileLayers == null || tileLayers.stream().anyMatch(tileLayer -> layer instanceof Resource
                    && ((Resource) layer).getPath().equals(tileLayer.getResourcePath()))) {
                m_vectorLayers.add(layer instanceof IGroupLayer ? new VectorGroupLayer((IGroupLayer) layer) : new VectorLayer(layer));
            }
        }
    }

    public List<IVectorLayer> getVectorLayers() {
        return m_vectorLayers;
    }

    private static final class VectorLayer implements IVectorLayer {
        private final ILayer m_layer;

        VectorLayer(ILayer layer) {
            m_layer = layer;
        }

        @Override
        public ILayer getILayer() {
            return m_layer;
        }

        @Override
        public String getLayerName() {
            return m_layer.getName();
        }
    }
}
