/*
 * Reads the QueryDetails of a query layer business map: a color attribute, then QueryRegion texts,
 * an optional Envelope and any number of Condition elements, in that order, and finally closes the
 * element.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The QueryDetails element: the colour of the result, then QueryRegion texts, an optional Envelope and the
 * Condition elements.
 */
public class QueryDetails {
    private final String m_color;
    private final List<String> m_queryRegions;
    private final Envelope m_envelope;
    private final List<Condition> m_conditions = new ArrayList<>();

    QueryDetails(IXmlReader reader) {
        m_color = reader.getAttribute("color");
        reader.readStartElement("QueryDetails");
        m_queryRegions = XmlValues.texts(reader, "QueryRegion");
        m_envelope = XmlValues.envelope(reader, "Envelope");
        // Conditions are collected until the next child is something else; with none, the list
        // stays empty. Each Condition constructor closes its own element.
        while (reader.isStartElement("Condition")) {
            m_conditions.add(new Condition(reader));
        }
        reader.readEndElement();
    }

    public String getColor() { return m_color; }
    public List<String> getQueryRegions() { return m_queryRegions; }
    public Envelope getEnvelope() { return m_envelope; }
    public List<Condition> getConditions() { return m_conditions; }
}
