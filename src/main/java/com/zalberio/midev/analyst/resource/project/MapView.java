/*
 * Reads a MapView element: the unit type and four zoom integers from its attributes, then the
 * child bounds and centre in a fixed order. Attributes are read before readStartElement because
 * that call moves the reader into the element's content. XmlValues turns the EntireBounds and
 * RestrictedBounds children into envelopes and Center into a point. The end tag is consumed last,
 * so the reader sits after the element.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The MapView element: unit and zoom attributes, then optional EntireBounds, RestrictedBounds and Center.
 */
public class MapView {
    private final UnitType m_unitType;
    private final int m_initialZoom;
    private final int m_searchZoom;
    private final int m_minZoomLevel;
    private final int m_maxZoomLevel;
    private final Envelope m_entireBounds;
    private final Envelope m_restrictedBounds;
    private final IPoint m_center;

    MapView(IXmlReader reader) {
        m_unitType = XmlValues.constant(reader, "unitType", UnitType.class);
        // Zoom values are kept as read; nothing here checks the minimum against the maximum.
        m_initialZoom = XmlValues.integer(reader, "initialZoom");
        m_searchZoom = XmlValues.integer(reader, "searchZoom");
        m_minZoomLevel = XmlValues.integer(reader, "minZoomLevel");
        m_maxZoomLevel = XmlValues.integer(reader, "maxZoomLevel");
        reader.readStartElement("MapView");
        // The three children are looked for in this order only: EntireBounds, RestrictedBounds,
        // then Center.
        m_entireBounds = XmlValues.envelope(reader, "EntireBounds");
        m_restrictedBounds = XmlValues.envelope(reader, "RestrictedBounds");
        m_center = XmlValues.point(reader, "Center");
        reader.readEndElement();
    }

    public UnitType getUnitType() { return m_unitType; }
    public int getInitialZoom() { return m_initialZoom; }
    public int getSearchZoom() { return m_searchZoom; }
    public int getMinZoomLevel() { return m_minZoomLevel; }
    public int getMaxZoomLevel() { return m_maxZoomLevel; }
    public Envelope getEntireBounds() { return m_entireBounds; }
    public Envelope getRestrictedBounds() { return m_restrictedBounds; }
    public IPoint getCenter() { return m_center; }
}
