package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

/**
 * A business map of tiles from the external tile service configured at a path.
 */
public class ThirdPartyTileServiceBusinessMap extends WMSBusinessMap {
    private ThirdPartyTileServiceBusinessMap() {
    }

    public ThirdPartyTileServiceBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            String friendlyName, int searchWidth, boolean mapInformationEnabled) {
        super(visible, name, opacity, tileHeight, tileWidth, resourcePath, friendlyName, searchWidth, mapInformationEnabled);
    }
}
