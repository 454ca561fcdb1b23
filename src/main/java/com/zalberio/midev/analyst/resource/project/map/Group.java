/*
 * Reads a named Group, turning each child element into a business map through IBusinessMap.read.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A Group element: a named group of business map elements.
 */
public class Group {
    private final String m_name;
    private final List<IBusinessMap> m_businessMaps = new ArrayList<>();

    public Group(IXmlReader reader) {
        m_name = reader.getAttribute("name");
        reader.readStartElement("Group");
        // Any child start element is taken as a business map. A name that IBusinessMap.read does
        // not know throws XmlReaderException, and an empty group leaves the list empty.
        while (reader.isStartElement()) {
            m_businessMaps.add(IBusinessMap.read(reader));
        }
        reader.readEndElement();
    }

    public String getName() { return m_name; }
    public List<IBusinessMap> getBusinessMaps() { return m_businessMaps; }
}
