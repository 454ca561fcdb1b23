package com.zalberio.midev.persistence.json.jackson.geometry;

import java.util.Map;

/**
 * The GeoJSON crs object: a coordinate system given by name, {"type": "name", "properties":
 * {"name": "EPSG:4326"}}.
 */
public final class Crs {
    private String m_type = "name";
    private Map<String, String> m_properties;

    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
    public Map<String, String> getProperties() { return m_properties; }
    public void setProperties(Map<String, String> properties) { m_properties = properties; }
}
