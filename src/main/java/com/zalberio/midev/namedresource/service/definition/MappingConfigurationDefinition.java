/*
 * Holds two settings, the image cache and the map resolution. They are copied out of a live
 * IMappingConfiguration, or the definition starts empty for the setters to fill.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.configuration.ImageCacheConfig;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * A mapping configuration resource: the resolution maps are rendered at and the image cache.
 */
public class MappingConfigurationDefinition implements IResourceDefinition {

    private ImageCacheConfig m_imageCache;
    /**
     * The resolution is an Integer rather than an int, so an absent value stays null instead of
     * reading as 0.
     */
    private Integer m_mapResolution;

    public MappingConfigurationDefinition() { }

    /**
     * Reads both values from the configuration once, at construction. A null configuration throws
     * NullPointerException.
     */
    public MappingConfigurationDefinition(IMappingConfiguration configuration) {
        m_imageCache = configuration.getImageCache();
        m_mapResolution = configuration.getMapResolution();
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_MAPPING_CONFIGURATION;
    }

    public ImageCacheConfig getImageCache() { return m_imageCache; }
    public void setImageCache(ImageCacheConfig imageCache) { m_imageCache = imageCache; }
    public Integer getMapResolution() { return m_mapResolution; }
    public void setMapResolution(Integer mapResolution) { m_mapResolution = mapResolution; }
}
