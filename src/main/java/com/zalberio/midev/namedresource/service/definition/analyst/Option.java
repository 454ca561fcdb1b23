package com.zalberio.midev.namedresource.service.definition.analyst;

/**
 * A name and value passed on to an external service.
 */
public class Option {
    private String m_name;
    private String m_value;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = value; }
}
