package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.BusinessFeatureLayer;

import java.util.List;

/**
 * A business map of tiles from the map tiling service, with the map's feature layers.
 */
public class MapTilingBusinessMap extends MappingBusinessMap {
    private MapTilingBusinessMap() {
    }

    public MapTilingBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            String friendlyName, List<BusinessFeatureLayer> layers) {
        super(visible, name, opacity, tileHeight, tileWidth, resourcePath, friendlyName, layers);
    }
}
