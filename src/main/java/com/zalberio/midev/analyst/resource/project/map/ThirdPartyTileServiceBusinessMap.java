/*
 * Reads a third-party tile service business map: the shared attributes, its mapInformationEnabled
 * flag, the shared content and the closing tag.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A business map of tiles from the external tile service its resourceID references.
 */
public class ThirdPartyTileServiceBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final boolean m_mapInformationEnabled;

    ThirdPartyTileServiceBusinessMap(IXmlReader reader) {
        super(reader);
        // Read before readContentStart, which enters the element and leaves its attributes behind.
        m_mapInformationEnabled = XmlValues.flag(reader, "mapInformationEnabled");
        readContentStart(reader);
        reader.readEndElement();
    }

    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
}
