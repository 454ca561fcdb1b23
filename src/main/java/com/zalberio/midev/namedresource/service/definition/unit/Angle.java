package com.zalberio.midev.namedresource.service.definition.unit;

import com.zalberio.midev.unit.AngleUnit;

/**
 * An angle in a definition: its value and unit.
 */
public final class Angle {
    private AngleUnit m_uom;
    private double m_value;

    public AngleUnit getUom() { return m_uom; }
    public void setUom(AngleUnit uom) { m_uom = uom; }
    public double getValue() { return m_value; }
    public void setValue(double value) { m_value = value; }
}
