/*
 * Wraps a Project as a named resource whose type is fixed to NAMED_PROJECT.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

/**
 * An analyst project resource: the map project it holds.
 */
public class ProjectDefinition implements IResourceDefinition {
    private Project m_project;

    private ProjectDefinition() {
    }

    public ProjectDefinition(Project project) {
        m_project = project;
    }

    /**
     * Returns NAMED_PROJECT whatever the held project contains, even when it is null.
     */
    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_PROJECT;
    }

    public Project getProject() { return m_project; }
    public void setProject(Project project) { m_project = project; }
}
