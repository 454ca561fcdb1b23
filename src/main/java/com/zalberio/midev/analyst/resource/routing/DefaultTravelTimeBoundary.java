package com.zalberio.midev.analyst.resource.routing;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.namedresource.service.definition.analyst.routing.TimeUnitType;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The default travel time of a travel boundary, from the cost and unit of its element.
 */
public class DefaultTravelTimeBoundary {
    private final String m_cost;
    private final TimeUnitType m_unit;

    DefaultTravelTimeBoundary(IXmlReader reader) {
        m_cost = reader.getAttribute("cost");
        m_unit = XmlValues.constant(reader, "unit", TimeUnitType.class);
        reader.readStartElement("DefaultTravelTimeBoundary");
        reader.readEndElement();
    }

    public String getCost() { return m_cost; }
    public TimeUnitType getUnit() { return m_unit; }
}
