package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A BaseMap element: a map shown underneath the business maps, from the service its serviceType names and, for
 * the services that have one, the resource its resourceID references.
 */
public class BaseMap extends AbstractProjectMap {
    private final MapServiceType m_serviceType;

    public BaseMap(IXmlReader reader) {
        super(reader);
        m_serviceType = XmlValues.constant(reader, "serviceType", MapServiceType.class);
        readContentStart(reader);
        reader.readEndElement();
    }

    public MapServiceType getServiceType() { return m_serviceType; }
    public String getResourceID() { return getResourcePath(); }
}
