package com.zalberio.midev.mapping;

/**
 * Shows something while the map's scale lies between two scales.
 */
public final class ScaleVisibilityConstraint implements IVisibilityConstraint {
    private final double m_minScale;
    private final double m_maxScale;

    public ScaleVisibilityConstraint(double minScale, double maxScale) {
        m_minScale = minScale;
        m_maxScale = maxScale;
    }

    public double getMinScale() {
        return m_minScale;
    }

    public double getMaxScale() {
        return m_maxScale;
    }
}
