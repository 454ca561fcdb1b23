/*
 * Writes the zoom, center and bounds of a view as fields into a JSON object that the caller has
 * already opened on the given Jackson generator, each method writing exactly one field. A missing
 * part is written as an explicit null field rather than left out, so readers see all three keys
 * once all three methods have been called. The methods share only the wrapped writer, so the
 * fields appear in the order the caller calls them, and the caller must close the enclosing
 * object.
 */
package com.zalberio.midev.service.mapping.json.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.coordsys.util.CoordSysUtilities;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.v1.Point;
import com.zalberio.midev.unit.Distance;

/**
 * Writes the parts of a view as fields of an open object: "zoom": {"value", "uom"}, "center":
 * {"x", "y", "srsName"} and "bounds": {"minX", "minY", "maxX", "maxY", "srsName"}; a missing part
 * as null.
 */
public final class ViewDescriptionWriter {
    private final JacksonWriter m_jacksonWriter;

    public ViewDescriptionWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    public void writeZoom(Distance zoom) {
        if (zoom == null) {
            m_jacksonWriter.writeNullField("zoom");
            return;
        }
        m_jacksonWriter.writeObjectFieldStart("zoom");
        m_jacksonWriter.writeNumberField("value", zoom.getValue());
        // The unit is written as its enum constant name.
        m_jacksonWriter.writeStringField("uom", zoom.getUnit().name());
        m_jacksonWriter.writeEndObject();
    }

    public void writeCenter(Point center) {
        if (center == null) {
            m_jacksonWriter.writeNullField("center");
            return;
        }
        m_jacksonWriter.writeObjectFieldStart("center");
        m_jacksonWriter.writeNumberField("x", center.getX());
        m_jacksonWriter.writeNumberField("y", center.getY());
        // The point's own srsName string is written as stored, without lookup.
        m_jacksonWriter.writeStringField("srsName", center.getSrsName());
        m_jacksonWriter.writeEndObject();
    }

    public void writeBounds(Envelope bounds) {
        if (bounds == null) {
            m_jacksonWriter.writeNullField("bounds");
            return;
        }
        m_jacksonWriter.writeObjectFieldStart("bounds");
        // Min and max are read from the envelope's lower-left and upper-right corners rather than
        // computed, so corners (1, 2) and (3, 4) give minX 1, minY 2, maxX 3 and maxY 4.
        m_jacksonWriter.writeNumberField("minX", bounds.getLowerLeft().getX());
        m_jacksonWriter.writeNumberField("minY", bounds.getLowerLeft().getY());
        m_jacksonWriter.writeNumberField("maxX", bounds.getUpperRight().getX());
        m_jacksonWriter.writeNumberField("maxY", bounds.getUpperRight().getY());
        // With no spatial info the srsName field is given null; otherwise the name comes from the
        // envelope's coordinate system through CoordSysUtilities.
        m_jacksonWriter.writeStringField("srsName", bounds.getSpatialInfo() == null ? null
                : CoordSysUtilities.getSRSName(bounds.getSpatialInfo().getCoordSys()));
        m_jacksonWriter.writeEndObject();
    }
}
