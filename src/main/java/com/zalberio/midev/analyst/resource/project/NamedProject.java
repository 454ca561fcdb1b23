package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.Group;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A project resource as its XML holds it: the NamedProject element with ProjectSettings, the BaseMap and Group
 * elements and an optional Annotations text.
 */
public class NamedProject implements IProject {
    private ProjectSettings m_projectSettings;
    private final List<BaseMap> m_baseMaps = new ArrayList<>();
    private final List<Group> m_groups = new ArrayList<>();
    private String m_annotations;

    /**
     * Reads the project into this one and answers it. Referenced resources are kept as their paths; the
     * session, which may be null, is not used for that.
     */
    public IProject read(IXmlReader reader, Session session) {
        reader.readStartElement("NamedProject");
        m_projectSettings = new ProjectSettings(reader);
        while (reader.isStartElement("BaseMap")) {
            m_baseMaps.add(new BaseMap(reader));
        }
        while (reader.isStartElement("Group")) {
            m_groups.add(new Group(reader));
        }
        m_annotations = reader.readOptionalElementText("Annotations");
        reader.readEndElement();
        return this;
    }

    @Override public ProjectSettings getProjectSettings() { return m_projectSettings; }
    @Override public List<BaseMap> getBaseMaps() { return m_baseMaps; }
    @Override public List<Group> getBusinessMapGroups() { return m_groups; }
    @Override public String getAnnotations() { return m_annotations; }
}
