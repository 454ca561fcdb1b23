package com.zalberio.midev.namedresource.service.definition.analyst.routing;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A routing database and whether it may be used; JSON calls the flag "enable".
 */
public class Database {
    private String m_name;
    private boolean m_enabled;

    private Database() {
    }

    public Database(String name) {
        m_name = name;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    @JsonProperty("enable")
    public boolean isEnabled() { return m_enabled; }
    @JsonProperty("enable")
    public void setEnabled(boolean enabled) { m_enabled = enabled; }
}
