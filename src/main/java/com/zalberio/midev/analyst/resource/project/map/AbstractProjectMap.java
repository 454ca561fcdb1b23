package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * What the maps of a project share. The map element's resourceID references the map's resource; its other
 * common attributes are friendlyName, copyright and searchWidth. Its content starts with MapProperties, an
 * optional Envelope and an optional TableRef reference; each kind reads its own attributes and content around
 * readContentStart.
 */
abstract class AbstractProjectMap {
    private final String m_resourcePath;
    private final String m_friendlyName;
    private final String m_copyright;
    private final Integer m_searchWidth;
    private MapProperties m_mapProperties;
    private Envelope m_envelope;
    private String m_tableRef;

    AbstractProjectMap(IXmlReader reader) {
        m_resourcePath = reader.getAttribute("resourceID");
        m_friendlyName = reader.getAttribute("friendlyName");
        m_copyright = reader.getAttribute("copyright");
        m_searchWidth = XmlValues.optionalInteger(reader, "searchWidth");
    }

    /**
     * Enters the map element and reads the content every map has.
     */
    final void readContentStart(IXmlReader reader) {
        reader.readStartElement();
        m_mapProperties = new MapProperties(reader);
        m_envelope = XmlValues.envelope(reader, "Envelope");
        m_tableRef = XmlValues.reference(reader, "TableRef");
    }

    public String getResourcePath() { return m_resourcePath; }
    public String getFriendlyName() { return m_friendlyName; }
    public String getCopyright() { return m_copyright; }
    public Integer getSearchWidth() { return m_searchWidth; }
    public MapProperties getMapProperties() { return m_mapProperties; }
    public Envelope getEnvelope() { return m_envelope; }
    public String getTableRef() { return m_tableRef; }
}
