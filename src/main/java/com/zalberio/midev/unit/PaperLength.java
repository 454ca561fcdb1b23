package com.zalberio.midev.unit;

import java.io.Serializable;

/**
 * A length on the page or screen: a value in a linear unit.
 */
public final class PaperLength implements Serializable {
    private final double m_value;
    private final LinearUnit m_unit;

    public PaperLength(double value, LinearUnit unit) {
        m_value = value;
        m_unit = unit;
    }

    public double getValue() {
        return m_value;
    }

    public LinearUnit getUnit() {
        return m_unit;
    }
}
