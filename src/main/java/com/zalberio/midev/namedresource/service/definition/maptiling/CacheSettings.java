/*
 * Mutable holder of a cache switch and its list of configuration properties, built empty or set
 * whole.
 */
package com.zalberio.midev.namedresource.service.definition.maptiling;

import com.zalberio.midev.service.maptiling.configuration.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether map tiles are cached, and the cache's properties.
 */
public class CacheSettings {

    private boolean m_enabled;
    /**
     * Starts as an empty list, so settings built with no arguments answer an empty list rather
     * than null.
     */
    private List<Property> m_properties = new ArrayList<>();

    public CacheSettings() { }

    /**
     * Keeps the caller's list itself, null included, so later changes to that list show here.
     */
    public CacheSettings(boolean enabled, List<Property> properties) {
        m_enabled = enabled;
        m_properties = properties;
    }

    public boolean isEnabled() { return m_enabled; }
    public void setEnabled(boolean enabled) { m_enabled = enabled; }
    public List<Property> getProperties() { return m_properties; }
    public void setProperties(List<Property> properties) { m_properties = properties; }
}
