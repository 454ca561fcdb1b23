package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.Group;

import java.util.List;

/**
 * A map project: its settings, base maps, groups of business maps and the client's annotations as JSON text.
 */
public interface IProject {
    ProjectSettings getProjectSettings();

    List<BaseMap> getBaseMaps();

    List<Group> getBusinessMapGroups();

    String getAnnotations();
}
