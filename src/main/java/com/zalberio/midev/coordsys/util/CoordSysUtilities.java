package com.zalberio.midev.coordsys.util;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.util.Code;

/**
 * Answers about coordinate systems for the writers.
 */
public final class CoordSysUtilities {
    private CoordSysUtilities() {
    }

    public static boolean isProjected(CoordSys coordSys) {
        return coordSys.isProjected();
    }

    /**
     * The SRS name, such as "EPSG:4326", from the EPSG code or else the MapInfo code; null when it
     * has neither.
     */
    public static String getSRSName(CoordSys coordSys) {
        Code code = coordSys.getCodes().getFirstCode("epsg");
        if (code == null) {
            code = coordSys.getCodes().getFirstCode("mapinfo");
        }
        return code == null ? null : code.toString();
    }
}
