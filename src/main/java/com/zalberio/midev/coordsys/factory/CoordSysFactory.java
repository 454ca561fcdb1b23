package com.zalberio.midev.coordsys.factory;

import com.zalberio.midev.coordsys.CodeSet;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.util.Code;
import com.zalberio.midev.util.DoubleRect;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the coordinate systems that resources name by EPSG code.
 */
public final class CoordSysFactory {
    private static final CoordSysFactory DEFAULT = new CoordSysFactory();
    /** Half the width of the spherical Mercator world, in metres. */
    private static final double MERCATOR = 20037508.342789244;

    private final Map<String, CoordSys> m_coordSysByCode = new HashMap<>();

    private CoordSysFactory() {
        add("4326", new DoubleRect(-180, -90, 180, 90), false);
        add("4258", new DoubleRect(-180, -90, 180, 90), false);
        add("3857", new DoubleRect(-MERCATOR, -MERCATOR, MERCATOR, MERCATOR), true);
        add("27700", new DoubleRect(0, 0, 700000, 1300000), true);
    }

    private void add(String code, DoubleRect bounds, boolean projected) {
        m_coordSysByCode.put(code, new CoordSys(new CodeSet(new Code("EPSG", code)), bounds, projected));
    }

    public static CoordSysFactory getDefaultCoordSysFactory() {
        return DEFAULT;
    }

    /**
     * The coordinate system an SRS name gives, as "EPSG:4326" (any case) or
     * "urn:ogc:def:crs:EPSG::4326"; any other name is refused.
     */
    public CoordSys getCoordSys(String srsName) {
        CoordSys coordSys = null;
        if (srsName != null && srsName.toUpperCase().contains("EPSG:")) {
            coordSys = m_coordSysByCode.get(srsName.substring(srsName.lastIndexOf(':') + 1));
        }
        if (coordSys == null) {
            throw new IllegalArgumentException("Unknown coordinate system: " + srsName);
        }
        return coordSys;
    }
}
