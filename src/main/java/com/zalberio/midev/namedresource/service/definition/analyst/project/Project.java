/*
 * Holds a map project as plain state: its ProjectSettings, base maps and business map groups, plus
 * the client's annotations kept as an untyped JSON object. Nothing here validates or derives a
 * value, so callers read and write it through the accessors alone.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project;

import com.zalberio.midev.namedresource.service.definition.analyst.project.map.BaseMap;
import com.zalberio.midev.namedresource.service.definition.analyst.project.map.Group;

import java.util.List;

import org.json.simple.JSONObject;

/**
 * A map project: its settings, base maps, groups of business maps and the client's annotations.
 */
public class Project {
    private ProjectSettings m_projectSettings;
    private List<BaseMap> m_baseMaps;
    private List<Group> m_businessMapGroups;
    private JSONObject m_annotations;

    /**
     * Private, so only reflective code can call it; it leaves every field null.
     */
    private Project() {
    }

    /**
     * Sets only the settings and base maps; business map groups and annotations stay null until
     * their setters run, so readers must allow for null.
     */
    public Project(ProjectSettings projectSettings, List<BaseMap> baseMaps) {
        m_projectSettings = projectSettings;
        m_baseMaps = baseMaps;
    }

    public ProjectSettings getProjectSettings() { return m_projectSettings; }
    public void setProjectSettings(ProjectSettings projectSettings) { m_projectSettings = projectSettings; }
    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this project.
     */
    public List<BaseMap> getBaseMaps() { return m_baseMaps; }
    public void setBaseMaps(List<BaseMap> baseMaps) { m_baseMaps = baseMaps; }
    public List<Group> getBusinessMapGroups() { return m_businessMapGroups; }
    public void setBusinessMapGroups(List<Group> businessMapGroups) { m_businessMapGroups = businessMapGroups; }
    public JSONObject getAnnotations() { return m_annotations; }
    public void setAnnotations(JSONObject annotations) { m_annotations = annotations; }
}
