package com.zalberio.midev.namedresource.service.definition.geometries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalberio.midev.persistence.json.jackson.geometry.Crs;

/**
 * A point in a definition, in the GeoJSON form the geometry writer gives: its coordinates [x, y]
 * and the crs naming its coordinate system. The "type" the writer adds is always Point.
 */
@JsonIgnoreProperties("type")
public final class Point {
    private double[] m_coordinates;
    private Crs m_crs;

    public double[] getCoordinates() { return m_coordinates; }
    public void setCoordinates(double[] coordinates) { m_coordinates = coordinates; }
    public Crs getCrs() { return m_crs; }
    public void setCrs(Crs crs) { m_crs = crs; }
}
