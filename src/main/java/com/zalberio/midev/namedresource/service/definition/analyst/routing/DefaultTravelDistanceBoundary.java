package com.zalberio.midev.namedresource.service.definition.analyst.routing;

/**
 * The travel distance that a travel boundary covers when none is asked for.
 */
public class DefaultTravelDistanceBoundary {
    private String m_cost;
    private DistanceUnitType m_unit;

    public String getCost() { return m_cost; }
    public void setCost(String cost) { m_cost = cost; }
    public DistanceUnitType getUnit() { return m_unit; }
    public void setUnit(DistanceUnitType unit) { m_unit = unit; }
}
