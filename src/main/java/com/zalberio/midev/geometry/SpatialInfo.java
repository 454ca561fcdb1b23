package com.zalberio.midev.geometry;

import com.zalberio.midev.coordsys.CoordSys;

import java.io.Serializable;

/**
 * The coordinate system a geometry's coordinates are in.
 */
public final class SpatialInfo implements Serializable {
    private final CoordSys m_coordSys;

    public SpatialInfo(CoordSys coordSys) {
        m_coordSys = coordSys;
    }

    public CoordSys getCoordSys() {
        return m_coordSys;
    }
}
