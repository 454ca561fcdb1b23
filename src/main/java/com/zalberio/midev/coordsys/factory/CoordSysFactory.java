package com.zalberio.midev.coordsys.factory;

import com.zalberio.midev.coordsys.CodeSet;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.util.Code;
import com.zalberio.midev.util.DoubleRect;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.proj.Projection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the coordinate systems that resources name by EPSG code, as the EPSG registry of proj4j
 * knows them. A geographic system covers the world; a projected one the longitude/latitude range
 * that proj4j gives for its projection, projected on a grid of points (those that project).
 */
public final class CoordSysFactory {
    private static final CoordSysFactory DEFAULT = new CoordSysFactory();
    /** The steps of the grid of longitudes and latitudes that is projected for the bounds. */
    private static final int STEPS = 36;

    private final CRSFactory m_crsFactory = new CRSFactory();
    private final Map<String, CoordSys> m_coordSysByCode = new ConcurrentHashMap<>();

    private CoordSysFactory() {
    }

    private CoordSys create(String code) {
        CoordinateReferenceSystem crs;
        try {
            crs = m_crsFactory.createFromName("EPSG:" + code);
        } catch (Proj4jException ex) {
            return null;
        }
        boolean projected = !crs.isGeographic();
        return new CoordSys(new CodeSet(new Code("EPSG", code)), projected ? bounds(crs.getProjection()) : new DoubleRect(-180, -90, 180, 90), projected);
    }

    private static DoubleRect bounds(Projection projection) {
        double xmin = Double.POSITIVE_INFINITY, ymin = xmin, xmax = Double.NEGATIVE_INFINITY, ymax = xmax;
        double width = projection.getMaxLongitudeDegrees() - projection.getMinLongitudeDegrees();
        double height = projection.getMaxLatitudeDegrees() - projection.getMinLatitudeDegrees();
        for (int i = 0; i <= STEPS; i++) {
            for (int j = 0; j <= STEPS; j++) {
                ProjCoordinate point = new ProjCoordinate();
                try {
                    projection.project(new ProjCoordinate(projection.getMinLongitudeDegrees() + i * width / STEPS,
                            projection.getMinLatitudeDegrees() + j * height / STEPS), point);
                } catch (Proj4jException ex) {
                    continue;
                }
                if (Double.isFinite(point.x) && Double.isFinite(point.y)) {
                    xmin = Math.min(xmin, point.x);
                    ymin = Math.min(ymin, point.y);
                    xmax = Math.max(xmax, point.x);
                    ymax = Math.max(ymax, point.y);
                }
            }
        }
        return new DoubleRect(xmin, ymin, xmax, ymax);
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
            String code = srsName.substring(srsName.lastIndexOf(':') + 1);
            coordSys = m_coordSysByCode.computeIfAbsent(code, this::create);
        }
        if (coordSys == null) {
            throw new IllegalArgumentException("Unknown coordinate system: " + srsName);
        }
        return coordSys;
    }
}
