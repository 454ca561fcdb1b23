/*
 * Pairs one CacheSettings with a list of Bounds. It is built either empty, for the setters to
 * fill, or in one step from both parts.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.maptiling.Bounds;
import com.zalberio.midev.namedresource.service.definition.maptiling.CacheSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A map tiling configuration resource: the tile cache settings and the bounds in each coordinate
 * system.
 */
public class MapTilingConfigurationDefinition implements IResourceDefinition {

    private CacheSettings m_cacheSettings;
    /**
     * The list starts empty, so a definition built with the default constructor answers an empty
     * list. The constructor and the setter store the list they are given as is, so a null argument
     * makes getBounds return null.
     */
    private List<Bounds> m_bounds = new ArrayList<>();

    public MapTilingConfigurationDefinition() { }

    public MapTilingConfigurationDefinition(CacheSettings cacheSettings, List<Bounds> bounds) {
        m_cacheSettings = cacheSettings;
        m_bounds = bounds;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_MAP_TILING_CONFIGURATION;
    }

    public CacheSettings getCacheSettings() { return m_cacheSettings; }
    public void setCacheSettings(CacheSettings cacheSettings) { m_cacheSettings = cacheSettings; }
    public List<Bounds> getBounds() { return m_bounds; }
    public void setBounds(List<Bounds> bounds) { m_bounds = bounds; }
}
