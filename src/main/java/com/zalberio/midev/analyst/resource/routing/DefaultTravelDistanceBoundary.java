package com.zalberio.midev.analyst.resource.routing;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.DistanceUnitType;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The default travel distance of a travel boundary, from the cost and unit of its element.
 */
public class DefaultTravelDistanceBoundary {
    private final String m_cost;
    private final DistanceUnitType m_unit;

    DefaultTravelDistanceBoundary(IXmlReader reader) {
        m_cost = reader.getAttribute("cost");
        m_unit = XmlValues.constant(reader, "unit", DistanceUnitType.class);
        reader.readStartElement("DefaultTravelDistanceBoundary");
        reader.readEndElement();
    }

    public String getCost() { return m_cost; }
    public DistanceUnitType getUnit() { return m_unit; }
}
