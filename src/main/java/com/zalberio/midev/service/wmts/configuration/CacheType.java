package com.zalberio.midev.service.wmts.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the WMTS caches its tiles, the provider that does it and the provider's settings.
 */
public class CacheType {

    private boolean m_enabled;
    private String m_cachingProvider;
    private final List<Property> m_property = new ArrayList<>();

    public boolean isEnabled() { return m_enabled; }
    public void setEnabled(boolean enabled) { m_enabled = enabled; }
    public String getCachingProvider() { return m_cachingProvider; }
    public void setCachingProvider(String cachingProvider) { m_cachingProvider = cachingProvider; }
    public List<Property> getProperty() { return m_property; }
}
