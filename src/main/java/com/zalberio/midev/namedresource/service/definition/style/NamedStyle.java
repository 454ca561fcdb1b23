package com.zalberio.midev.namedresource.service.definition.style;

/**
 * A style given by reference: the path of the named style resource.
 */
public final class NamedStyle extends Style {
    private String m_name;

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
}
