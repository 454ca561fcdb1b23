/*
 * Immutable pair of a number and an AngleUnit; no unit conversion happens here, so the value only
 * has meaning together with its unit.
 */
package com.zalberio.midev.unit;

import java.io.Serializable;

/**
 * An angle: a value in an angular unit.
 */
public final class Angle implements Serializable {
    private final double m_value;
    private final AngleUnit m_unit;

    public Angle(double value, AngleUnit unit) {
        m_value = value;
        m_unit = unit;
    }

    public double getValue() {
        return m_value;
    }

    public AngleUnit getUnit() {
        return m_unit;
    }
}
