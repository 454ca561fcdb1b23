/*
 * Holds a distance as a double value and a DistanceUnit. Nothing sets defaults, so a new Distance
 * has the value 0 and a null unit.
 */
package com.zalberio.midev.namedresource.service.definition.geometries;

import com.zalberio.midev.namedresource.service.definition.unit.DistanceUnit;

/**
 * A distance in a definition: its value and unit.
 */
public final class Distance {
    private DistanceUnit m_uom;
    private double m_value;

    public DistanceUnit getUom() { return m_uom; }
    public void setUom(DistanceUnit uom) { m_uom = uom; }
    public double getValue() { return m_value; }
    public void setValue(double value) { m_value = value; }
}
