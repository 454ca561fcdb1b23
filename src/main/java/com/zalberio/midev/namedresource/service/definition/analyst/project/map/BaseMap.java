/*
 * Extends the shared MapProperties with a display name, the MapServiceType the map comes from and
 * an optional resource ID.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

/**
 * A map a project may show underneath its business maps, from a service or the resource at a path.
 */
public class BaseMap extends MapProperties {
    private String m_friendlyName;
    private MapServiceType m_service;
    private String m_resourceID;

    private BaseMap() {
    }

    /**
     * The first five arguments go to MapProperties. The resource ID is not taken here and stays
     * null until setResourceID runs.
     */
    public BaseMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String friendlyName, MapServiceType service) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_friendlyName = friendlyName;
        m_service = service;
    }

    public String getFriendlyName() { return m_friendlyName; }
    public void setFriendlyName(String friendlyName) { m_friendlyName = friendlyName; }
    public MapServiceType getService() { return m_service; }
    public void setService(MapServiceType service) { m_service = service; }
    public String getResourceID() { return m_resourceID; }
    public void setResourceID(String resourceID) { m_resourceID = resourceID; }
}
