package com.zalberio.midev.geometry;

import com.zalberio.midev.feature.IAttributeValue;

import java.io.Serializable;

/**
 * A two dimensional position. It has no Z, which reads as negative infinity, and no measure.
 */
public final class DirectPosition implements Serializable {
    private final double m_x;
    private final double m_y;

    public DirectPosition(double x, double y) {
        m_x = x;
        m_y = y;
    }

    public double getX() {
        return m_x;
    }

    public double getY() {
        return m_y;
    }

    public double getZ() {
        return Double.NEGATIVE_INFINITY;
    }

    /**
     * The measure value, null here since these positions carry none.
     */
    public IAttributeValue getM() {
        return null;
    }
}
