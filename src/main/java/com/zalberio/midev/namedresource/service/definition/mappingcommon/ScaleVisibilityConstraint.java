package com.zalberio.midev.namedresource.service.definition.mappingcommon;

/**
 * Shows a layer or label only while the map's scale lies between the two scales.
 */
public final class ScaleVisibilityConstraint extends VisibilityConstraint {
    private double m_maxScale;
    private double m_minScale;

    public double getMaxScale() { return m_maxScale; }
    public void setMaxScale(double maxScale) { m_maxScale = maxScale; }
    public double getMinScale() { return m_minScale; }
    public void setMinScale(double minScale) { m_minScale = minScale; }
}
