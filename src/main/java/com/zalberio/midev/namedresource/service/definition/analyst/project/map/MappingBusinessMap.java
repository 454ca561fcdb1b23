/*
 * A business map drawn from a map resource path, with a friendly name and a list of
 * BusinessFeatureLayer entries. MapTilingBusinessMap extends it and adds no state, so the two
 * differ only in their JSON type name.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.BusinessFeatureLayer;

import java.util.List;

/**
 * A business map drawn by the mapping service from the map resource at a path, with its feature layers.
 */
public class MappingBusinessMap extends MapProperties implements IBusinessMap {
    private String m_resourcePath;
    private String m_friendlyName;
    private List<BusinessFeatureLayer> m_layers;

    /**
     * Package-private so that MapTilingBusinessMap's private constructor can call it.
     */
    MappingBusinessMap() {
    }

    /**
     * The first five arguments go to MapProperties, and the layers list is kept by reference, not
     * copied.
     */
    public MappingBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            String friendlyName, List<BusinessFeatureLayer> layers) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_resourcePath = resourcePath;
        m_friendlyName = friendlyName;
        m_layers = layers;
    }

    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public String getFriendlyName() { return m_friendlyName; }
    public void setFriendlyName(String friendlyName) { m_friendlyName = friendlyName; }
    public List<BusinessFeatureLayer> getLayers() { return m_layers; }
    public void setLayers(List<BusinessFeatureLayer> layers) { m_layers = layers; }
}
