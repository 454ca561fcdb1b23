/*
 * Reads ProjectSettings: the brand attribute, then children in a fixed order, namely one
 * functionality profile reference, the MapView, the DataBind references and the NamedQuery texts.
 * MapView is built with the reader at its own start tag, since its constructor reads the MapView
 * attributes itself.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * The ProjectSettings element: its brand, then the NamedFunctionalityProfileRef reference, the MapView, the
 * DataBind references and the NamedQuery texts.
 */
public class ProjectSettings {
    private final String m_brand;
    private final String m_functionalityProfileRef;
    private final MapView m_mapView;
    private final List<String> m_dataBinds;
    private final List<String> m_namedQueries;

    ProjectSettings(IXmlReader reader) {
        m_brand = reader.getAttribute("brand");
        reader.readStartElement("ProjectSettings");
        m_functionalityProfileRef = XmlValues.reference(reader, "NamedFunctionalityProfileRef");
        m_mapView = new MapView(reader);
        // DataBind children are kept as reference strings and NamedQuery children as their text
        // content.
        m_dataBinds = XmlValues.references(reader, "DataBind");
        m_namedQueries = XmlValues.texts(reader, "NamedQuery");
        reader.readEndElement();
    }

    public String getBrand() { return m_brand; }
    public String getNamedFunctionalityProfileRef() { return m_functionalityProfileRef; }
    public MapView getMapView() { return m_mapView; }
    public List<String> getDataBinds() { return m_dataBinds; }
    public List<String> getNamedQueries() { return m_namedQueries; }
}
