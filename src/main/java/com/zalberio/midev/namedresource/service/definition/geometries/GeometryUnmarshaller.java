package com.zalberio.midev.namedresource.service.definition.geometries;

import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.SpatialInfo;

/**
 * Turns a definition geometry into the geometry model.
 */
public final class GeometryUnmarshaller {

    /**
     * The point at the coordinates, in the coordinate system its crs names (none without a crs).
     */
    public IFeatureGeometry unmarshal(Point point) {
        String srsName = point.getCrs() == null ? null : point.getCrs().getProperties().get("name");
        SpatialInfo spatialInfo = srsName == null ? null
                : new SpatialInfo(CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(srsName));
        return new com.zalberio.midev.geometry.impl.Point(point.getCoordinates()[0], point.getCoordinates()[1], spatialInfo);
    }
}
