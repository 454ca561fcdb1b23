/*
 * Writes visibility constraints as JSON fields through a JacksonWriter that wraps the given
 * generator, so each call assumes the generator is inside an object. The three write overloads
 * converge on one path: a mapping-package list is copied into a List<IVisibilityConstraint>, which
 * getVisibilitiyConstraintsList converts into a definition VisibilityConstraintList, which is then
 * written as a "visibilityConstraintList" object holding a single "visibilityConstraint" array.
 * Zoom constraints become objects with nested unit/value pairs, and scale constraints become
 * objects with plain numbers. Null input and, through the list overload, empty input both end as a
 * JSON null field.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.mapping.IVisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.ScaleVisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.ZoomVisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.unit.DistanceUnit;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.util.ArrayList;
import java.util.List;

public final class VisibilityConstraintsWriter {
    private static final String VISIBILITY_CONSTRAINTS = "visibilityConstraintList";
    private static final String VISIBILITY_CONSTRAINT = "visibilityConstraint";
    private static final String VISIBILITY_CONSTRAINT_MAX_ZOOM = "maxZoom";
    private static final String VISIBILITY_CONSTRAINT_MIN_ZOOM = "minZoom";
    private static final String UOM = "uom";
    private static final String VALUE = "value";
    private static final String MAX_SCALE = "maxScale";
    private static final String MIN_SCALE = "minScale";
    private static final String TYPE = "type";

    /**
     * Every field is written through this wrapper, so output from all overloads lands in the one
     * generator passed to the constructor.
     */
    private final JacksonWriter m_jacksonWriter;

    public VisibilityConstraintsWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * A null list writes "visibilityConstraintList": null. Otherwise the constraints are the
     * objects of its one "visibilityConstraint" array.
     */
    public void write(VisibilityConstraintList visibilityConstraintList) {
        if (visibilityConstraintList != null) {
            m_jacksonWriter.writeObjectFieldStart(VISIBILITY_CONSTRAINTS);
            m_jacksonWriter.writeArrayFieldStart(VISIBILITY_CONSTRAINT);
            // The object start and end are written for every element, so an element that is
            // neither a zoom nor a scale constraint still appears, as an empty {}.
            for(VisibilityConstraint visibilityConstraint : visibilityConstraintList.getVisibilityConstraint()) {
                m_jacksonWriter.writeStartObject();
                // A zoom constraint writes "type" and then "maxZoom" and "minZoom", each as a
                // nested object {"uom": ..., "value": ...}.
                if(visibilityConstraint instanceof ZoomVisibilityConstraint) {
                    final ZoomVisibilityConstraint zoomVisibilityConstraint = (ZoomVisibilityConstraint) visibilityConstraint;
                    m_jacksonWriter.writeStringField(TYPE, zoomVisibilityConstraint.getType());
                    m_jacksonWriter.writeObjectFieldStart(VISIBILITY_CONSTRAINT_MAX_ZOOM);
                    // The unit is written as its enum constant name, and a missing max or min zoom
                    // distance would throw a NullPointerException here.
                    m_jacksonWriter.writeStringField(UOM, zoomVisibilityConstraint.getMaxZoom().getUom().name());
                    m_jacksonWriter.writeNumberField(VALUE, zoomVisibilityConstraint.getMaxZoom().getValue());
                    m_jacksonWriter.writeEndObject();
                    m_jacksonWriter.writeObjectFieldStart(VISIBILITY_CONSTRAINT_MIN_ZOOM);
                    m_jacksonWriter.writeStringField(UOM, zoomVisibilityConstraint.getMinZoom().getUom().name());
                    m_jacksonWriter.writeNumberField(VALUE, zoomVisibilityConstraint.getMinZoom().getValue());
                    m_jacksonWriter.writeEndObject();
                } else if (visibilityConstraint instanceof ScaleVisibilityConstraint) {
                    // A scale constraint writes "maxScale" and "minScale" as plain number fields
                    // on the element itself, not as nested objects.
                    m_jacksonWriter.writeStringField(TYPE, visibilityConstraint.getType());
                    final ScaleVisibilityConstraint scaleVisibilityConstraint = (ScaleVisibilityConstraint) visibilityConstraint;
                    m_jacksonWriter.writeNumberField(MAX_SCALE, scaleVisibilityConstraint.getMaxScale());
                    m_jacksonWriter.writeNumberField(MIN_SCALE, scaleVisibilityConstraint.getMinScale());
                }
                m_jacksonWriter.writeEndObject();
            }
            // The array must close before the outer object, mirroring the order in which they were
            // opened.
            m_jacksonWriter.writeEndArray();
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(VISIBILITY_CONSTRAINTS);
        }
        // Output is flushed on both the null and the non-null path.
        m_jacksonWriter.flush();
    }

    /**
     * Copies the iterable mapping list into a plain list and delegates. For example, an empty
     * mapping list becomes an empty List, which converts to null and is written as
     * "visibilityConstraintList": null.
     */
    public void write(com.zalberio.midev.mapping.VisibilityConstraintList visibilityConstraintList) {
        if (visibilityConstraintList != null) {
            List<IVisibilityConstraint> visibilityConstraints = new ArrayList<>();
            for(IVisibilityConstraint visibilityConstraint : visibilityConstraintList) {
                visibilityConstraints.add(visibilityConstraint);
            }
            write(visibilityConstraints);
        } else  {
            m_jacksonWriter.writeNullField(VISIBILITY_CONSTRAINTS);
        }
        m_jacksonWriter.flush();
    }

    /**
     * Null and empty lists both convert to null, so both produce a null field rather than an empty
     * array.
     */
    public void write(List<IVisibilityConstraint> iVisibilityConstraints) {
        final VisibilityConstraintList visibilityConstraintList = getVisibilitiyConstraintsList(iVisibilityConstraints);
        write(visibilityConstraintList);
    }

    /**
     * Returns null for null or empty input. Otherwise zoom and scale constraints are copied into
     * new definition objects, and other types are dropped, so an input holding only unrecognized
     * constraints yields a list with an empty array.
     */
    private VisibilityConstraintList getVisibilitiyConstraintsList(List<IVisibilityConstraint> iVisibilityConstraints) {
        VisibilityConstraintList visibilityConstraintList = null;
        if (iVisibilityConstraints != null && iVisibilityConstraints.size() > 0) {
            visibilityConstraintList = new VisibilityConstraintList();
            List<VisibilityConstraint> visibilityConstraints = new ArrayList<VisibilityConstraint>();
            for (IVisibilityConstraint visibilityConstraint : iVisibilityConstraints) {
                if (visibilityConstraint instanceof com.zalberio.midev.mapping.ZoomVisibilityConstraint) {
                    com.zalberio.midev.mapping.ZoomVisibilityConstraint mappingZoomConstraint =
                            (com.zalberio.midev.mapping.ZoomVisibilityConstraint) visibilityConstraint;
                    ZoomVisibilityConstraint zoomVisibilityConstraint = new ZoomVisibilityConstraint();
                    // The type text set here is what write later emits as the "type" field.
                    zoomVisibilityConstraint.setType("ZoomVisibilityConstraint");
                    Distance maxZoom = new Distance();
                    maxZoom.setValue(mappingZoomConstraint.getMaxZoom().getValue());
                    // The unit crosses enums by constant name, so valueOf throws
                    // IllegalArgumentException if the mapping unit has no DistanceUnit constant of
                    // the same name.
                    maxZoom.setUom(DistanceUnit.valueOf(mappingZoomConstraint.getMaxZoom().getUnit().name()));
                    zoomVisibilityConstraint.setMaxZoom(maxZoom);
                    Distance minZoom = new Distance();
                    minZoom.setValue(mappingZoomConstraint.getMinZoom().getValue());
                    minZoom.setUom(DistanceUnit.valueOf(mappingZoomConstraint.getMinZoom().getUnit().name()));
                    zoomVisibilityConstraint.setMinZoom(minZoom);
                    visibilityConstraints.add(zoomVisibilityConstraint);
                } else if (visibilityConstraint instanceof com.zalberio.midev.mapping.ScaleVisibilityConstraint) {
                    com.zalberio.midev.mapping.ScaleVisibilityConstraint mappingScaleConstraint =
                            (com.zalberio.midev.mapping.ScaleVisibilityConstraint) visibilityConstraint;
                    ScaleVisibilityConstraint scaleVisibilityConstraint = new ScaleVisibilityConstraint();
                    scaleVisibilityConstraint.setType("ScaleVisibilityConstraint");
                    scaleVisibilityConstraint.setMaxScale(mappingScaleConstraint.getMaxScale());
                    scaleVisibilityConstraint.setMinScale(mappingScaleConstraint.getMinScale());
                    visibilityConstraints.add(scaleVisibilityConstraint);
                }
            }
            // The list is set even when filtering left it empty.
            visibilityConstraintList.setVisibilityConstraint(visibilityConstraints);
        }
        return visibilityConstraintList;
    }
}
