package com.zalberio.midev.namedresource.service.definition.analyst.routing;

/**
 * The travel time that a travel boundary covers when none is asked for.
 */
public class DefaultTravelTimeBoundary {
    private String m_cost;
    private TimeUnitType m_unit;

    public String getCost() { return m_cost; }
    public void setCost(String cost) { m_cost = cost; }
    public TimeUnitType getUnit() { return m_unit; }
    public void setUnit(TimeUnitType unit) { m_unit = unit; }
}
