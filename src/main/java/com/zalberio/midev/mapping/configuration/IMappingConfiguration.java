package com.zalberio.midev.mapping.configuration;

/**
 * The configuration of the mapping service.
 */
public interface IMappingConfiguration {

    /** Where rendered images are kept, or null when they are not cached. */
    ImageCacheConfig getImageCache();

    /** The resolution maps are rendered at, in dots per inch. */
    Integer getMapResolution();
}
