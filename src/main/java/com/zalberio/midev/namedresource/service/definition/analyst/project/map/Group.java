/*
 * A named list of business maps of any IBusinessMap kind; Project holds these as its business map
 * groups.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import java.util.List;

/**
 * A named group of business maps.
 */
public class Group {
    private List<IBusinessMap> m_businessMaps;
    private String m_name;

    private Group() {
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public Group(List<IBusinessMap> businessMaps, String name) {
        m_businessMaps = businessMaps;
        m_name = name;
    }

    public List<IBusinessMap> getBusinessMaps() { return m_businessMaps; }
    public void setBusinessMaps(List<IBusinessMap> businessMaps) { m_businessMaps = businessMaps; }
    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
}
