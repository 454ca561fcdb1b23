/*
 * Reads a WMS business map the same way as the third-party tile kind: the shared attributes, a
 * mapInformationEnabled flag, the shared content and the closing tag.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A business map from the external web map service its resourceID references.
 */
public class WMSBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final boolean m_mapInformationEnabled;

    WMSBusinessMap(IXmlReader reader) {
        super(reader);
        // The flag must come before readContentStart, which moves into the element.
        m_mapInformationEnabled = XmlValues.flag(reader, "mapInformationEnabled");
        readContentStart(reader);
        reader.readEndElement();
    }

    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
}
