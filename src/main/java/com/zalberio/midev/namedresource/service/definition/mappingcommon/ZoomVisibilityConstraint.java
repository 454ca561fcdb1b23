package com.zalberio.midev.namedresource.service.definition.mappingcommon;

import com.zalberio.midev.namedresource.service.definition.geometries.Distance;

/**
 * Shows a layer or label only while the map's zoom (its width) lies between the two distances.
 */
public final class ZoomVisibilityConstraint extends VisibilityConstraint {
    private Distance m_maxZoom;
    private Distance m_minZoom;

    public Distance getMaxZoom() { return m_maxZoom; }
    public void setMaxZoom(Distance maxZoom) { m_maxZoom = maxZoom; }
    public Distance getMinZoom() { return m_minZoom; }
    public void setMinZoom(Distance minZoom) { m_minZoom = minZoom; }
}
