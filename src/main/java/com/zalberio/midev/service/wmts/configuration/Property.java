package com.zalberio.midev.service.wmts.configuration;

/**
 * A named setting of the WMTS tile cache.
 */
public class Property {

    private String m_name;
    private String m_value;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = value; }
}
