/*
 * A business map from an external service configured at a resource path, with a friendly name, a
 * search width and a map information flag on top of MapProperties.
 * ThirdPartyTileServiceBusinessMap extends it and adds no state, so the two are told apart only by
 * their JSON type name.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

/**
 * A business map from the external web map service configured at a path.
 */
public class WMSBusinessMap extends MapProperties implements IBusinessMap {
    private String m_resourcePath;
    private String m_friendlyName;
    private int m_searchWidth;
    private boolean m_mapInformationEnabled;

    /**
     * Package-private so that ThirdPartyTileServiceBusinessMap's private constructor can call it.
     */
    WMSBusinessMap() {
    }

    /**
     * Every field of this class is set here, so none is left to setters alone.
     */
    public WMSBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath, String friendlyName,
            int searchWidth, boolean mapInformationEnabled) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_resourcePath = resourcePath;
        m_friendlyName = friendlyName;
        m_searchWidth = searchWidth;
        m_mapInformationEnabled = mapInformationEnabled;
    }

    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public String getFriendlyName() { return m_friendlyName; }
    public void setFriendlyName(String friendlyName) { m_friendlyName = friendlyName; }
    public int getSearchWidth() { return m_searchWidth; }
    public void setSearchWidth(int searchWidth) { m_searchWidth = searchWidth; }
    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
    public void setMapInformationEnabled(boolean mapInformationEnabled) { m_mapInformationEnabled = mapInformationEnabled; }
}
