package com.zalberio.midev.persistence.json.jackson.geometry;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.IPoint;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a geometry's GeoJSON fields into the object open on the generator: "type", the "crs"
 * naming its coordinate system when it has one, and "coordinates".
 */
public final class GeometryWriter {
    private final JsonGenerator m_generator;

    public GeometryWriter(JsonGenerator jsonGenerator) {
        m_generator = jsonGenerator;
    }

    /**
     * Only points are written; another geometry is refused with IllegalArgumentException.
     */
    public void write(IFeatureGeometry geometry) {
        if (!(geometry instanceof IPoint)) {
            throw new IllegalArgumentException("Unsupported geometry: " + (geometry == null ? null : geometry.getClass().getSimpleName()));
        }
        IPoint point = (IPoint) geometry;
        try {
            m_generator.writeStringField("type", "Point");
            if (point.getSpatialInfo() != null) {
                m_generator.writeObjectFieldStart("crs");
                m_generator.writeStringField("type", "name");
                m_generator.writeObjectFieldStart("properties");
                m_generator.writeStringField("name", CoordSysUtilities.getSRSName(point.getSpatialInfo().getCoordSys()));
                m_generator.writeEndObject();
                m_generator.writeEndObject();
            }
            m_generator.writeArrayFieldStart("coordinates");
            m_generator.writeNumber(point.getX());
            m_generator.writeNumber(point.getY());
            m_generator.writeEndArray();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
