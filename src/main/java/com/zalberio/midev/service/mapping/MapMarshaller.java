package com.zalberio.midev.service.mapping;

import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.map.Map;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a run-time map as the writers write it: its named layers by reference, top first.
 */
public final class MapMarshaller {

    private MapMarshaller() {
    }

    public static Map marshal(IMapAndView mapAndView) {
        List<Layer> layers = new ArrayList<>();
        for (ILayer layer : mapAndView.getMap().getLayers()) {
            layers.add(LayerMarshaller.reference(layer));
        }
        Map map = new Map();
        map.setLayers(layers);
        return map;
    }
}
