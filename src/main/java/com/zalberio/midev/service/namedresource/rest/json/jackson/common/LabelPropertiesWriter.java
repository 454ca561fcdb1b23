/*
 * Serializes label properties from two models, the named-resource definition and the mapping
 * model, into the same JSON shape. That shape is one object field holding offsets, duplicate
 * policy, rotation angle, expression, alignments, orientation, recalculation type, reference
 * geometry, style and vertical alignment. Both overloads write a field rather than a value, so the
 * caller must have an object open, and both name that field with the given label, or
 * "labelProperties" when the label is null. Enum-valued properties are written by their constant
 * name, and most missing properties become an explicit JSON null. The JsonGenerator is shared with
 * the geometry and style writers, whose output nests inside the object in call order.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.namedresource.service.definition.geometries.GeometryUnmarshaller;
import com.zalberio.midev.namedresource.service.definition.geometries.Point;
import com.zalberio.midev.namedresource.service.definition.label.LabelProperties;
import com.zalberio.midev.namedresource.service.definition.unit.Angle;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.persistence.json.jackson.geometry.GeometryWriter;

/**
 * JSON writer for {@link LabelProperties} object in JSON format
 */
public final class LabelPropertiesWriter {

    /**
     * Key names are shared by both overloads, so either model emits the same keys; note the
     * capitalized "XOffset"/"YOffset" and that RELATIVE_ORIENTATION maps to
     * "labelRelativeOrientation".
     */
    private static final String LABEL_PROPERTIES = "labelProperties";
    private static final String X_OFFSET = "XOffset";
    private static final String Y_OFFSET = "YOffset";
    private static final String ALLOW_DUPLICATE = "allowDuplicate";
    private static final String ANGLE = "angle";
    private static final String ANGLE_UOM = "uom";
    private static final String ANGLE_VALUE = "value";
    private static final String EXPRESSION = "expression";
    private static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
    private static final String JUSTIFICATION = "justification";
    private static final String RELATIVE_ORIENTATION = "labelRelativeOrientation";
    private static final String RECALCULATION_TYPE = "recalculationType";
    private static final String REFERENCE_GEOMETRY = "referenceGeometry";
    private static final String VERTICAL_ALIGNMENT = "verticalAlignment";

    private final JacksonWriter m_jacksonWriter;
    private final GeometryWriter m_geometryWriter;
    private final StyleWriter m_styleWriter;

    /**
     * Constructor
     * @param jsonGenerator Jackson's JSON generator
     */
    public LabelPropertiesWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_geometryWriter = new GeometryWriter(jsonGenerator);
        m_styleWriter = new StyleWriter(jsonGenerator);
    }

    /**
     * Serializes labelProperties to JSON
     * @param labelPropertiesLabel Label for labelProperties definition. Can be null
     * @param namedResourceLabelProperties The labelProperties definition to be marshalled. Can be null
     */
    public void write(String labelPropertiesLabel, LabelProperties namedResourceLabelProperties) {
        if (namedResourceLabelProperties != null) {
            // Example: a label of "textLabel" yields "textLabel": {...}, while a null label yields
            // "labelProperties": {...}. The null branch at the end uses the same choice, so both
            // outcomes keep the same key.
            m_jacksonWriter.writeObjectFieldStart(labelPropertiesLabel != null ? labelPropertiesLabel : LABEL_PROPERTIES);
            // Offsets are written unconditionally in this overload, unlike the mapping overload,
            // which skips them when they are absent.
            m_jacksonWriter.writeNumberField(X_OFFSET, namedResourceLabelProperties.getxOffset());
            m_jacksonWriter.writeNumberField(Y_OFFSET, namedResourceLabelProperties.getyOffset());
            // allowDuplicate is written as an enum constant name string, not a boolean, even
            // though its name reads like a flag.
            if (namedResourceLabelProperties.getAllowDuplicate() != null) {
                m_jacksonWriter.writeStringField(ALLOW_DUPLICATE, namedResourceLabelProperties.getAllowDuplicate().name());
            } else {
                m_jacksonWriter.writeNullField(ALLOW_DUPLICATE);
            }
            Angle rotationAngle = namedResourceLabelProperties.getAngle();
            if (rotationAngle != null) {
                // The angle is a nested object of the form {"uom": <unit constant name>, "value":
                // <number>}; a null angle writes "angle": null instead.
                m_jacksonWriter.writeObjectFieldStart(ANGLE);
                m_jacksonWriter.writeStringField(ANGLE_UOM, rotationAngle.getUom().name());
                m_jacksonWriter.writeNumberField(ANGLE_VALUE, rotationAngle.getValue());
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(ANGLE);
            }
            // The expression is written even when null; how a null string is rendered is left to
            // JacksonWriter.writeStringField.
            m_jacksonWriter.writeStringField(EXPRESSION, namedResourceLabelProperties.getExpression());
            if (namedResourceLabelProperties.getHorizontalAlignment() != null) {
                m_jacksonWriter.writeStringField(HORIZONTAL_ALIGNMENT, namedResourceLabelProperties.getHorizontalAlignment().name());
            } else {
                m_jacksonWriter.writeNullField(HORIZONTAL_ALIGNMENT);
            }
            if (namedResourceLabelProperties.getJustification() != null) {
                m_jacksonWriter.writeStringField(JUSTIFICATION, namedResourceLabelProperties.getJustification().name());
            } else {
                m_jacksonWriter.writeNullField(JUSTIFICATION);
            }
            if (namedResourceLabelProperties.getLabelRelativeOrientation() != null) {
                m_jacksonWriter.writeStringField(RELATIVE_ORIENTATION, namedResourceLabelProperties.getLabelRelativeOrientation().name());
            } else {
                m_jacksonWriter.writeNullField(RELATIVE_ORIENTATION);
            }
            if (namedResourceLabelProperties.getRecalculationType() != null) {
                m_jacksonWriter.writeStringField(RECALCULATION_TYPE, namedResourceLabelProperties.getRecalculationType().name());
            } else {
                m_jacksonWriter.writeNullField(RECALCULATION_TYPE);
            }
            Point labelPoint = namedResourceLabelProperties.getReferenceGeometry();
            if (labelPoint != null) {
                m_jacksonWriter.writeObjectFieldStart(REFERENCE_GEOMETRY);
                // The definition-model Point is converted through a new GeometryUnmarshaller on
                // each call before GeometryWriter sees it. The cast relies on unmarshal returning
                // the geometry.impl Point type for a Point input.
                GeometryUnmarshaller geometryUnmarshaller = new GeometryUnmarshaller();
                com.zalberio.midev.geometry.impl.Point midevPoint = (com.zalberio.midev.geometry.impl.Point)geometryUnmarshaller.unmarshal(labelPoint);
                // GeometryWriter writes into the referenceGeometry object that is already open, so
                // its output must consist of fields, not a bare value.
                m_geometryWriter.write(midevPoint);
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(REFERENCE_GEOMETRY);
            }
            // Style output is inserted between referenceGeometry and verticalAlignment inside the
            // same object; StyleWriter decides its own key and null handling.
            m_styleWriter.write(namedResourceLabelProperties.getStyle());
            if (namedResourceLabelProperties.getVerticalAlignment() != null) {
                m_jacksonWriter.writeStringField(VERTICAL_ALIGNMENT, namedResourceLabelProperties.getVerticalAlignment().name());
            } else {
                m_jacksonWriter.writeNullField(VERTICAL_ALIGNMENT);
            }
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(labelPropertiesLabel != null ? labelPropertiesLabel : LABEL_PROPERTIES);
        }
        // Flushing happens on both branches, so a null field is pushed out just like a full
        // object.
        m_jacksonWriter.flush();
    }


    /**
     * Serializes labelProperties to JSON
     * @param labelPropertiesLabel Label for labelProperties definition. Can be null
     * @param mappingLabelProperties The labelProperties definition to be marshalled. Can be null
     */
    public void write(String labelPropertiesLabel, com.zalberio.midev.mapping.labeling.LabelProperties mappingLabelProperties) {
        // Only TextLabelProperties is serialized; any other LabelProperties subtype is written as
        // a null field, the same as a null argument.
        if (mappingLabelProperties != null) {
            if (mappingLabelProperties instanceof TextLabelProperties) {
                m_jacksonWriter.writeObjectFieldStart(labelPropertiesLabel != null ? labelPropertiesLabel : LABEL_PROPERTIES);
                TextLabelProperties textLabelProperties = (TextLabelProperties)mappingLabelProperties;
                // Offsets here are objects that carry a value. When one is absent, its XOffset or
                // YOffset key is omitted rather than set to null, so this overload's key set can
                // differ from the definition overload's.
                if (textLabelProperties.getXOffset() != null) {
                    m_jacksonWriter.writeNumberField(X_OFFSET, textLabelProperties.getXOffset().getValue());
                }
                if (textLabelProperties.getYOffset() != null) {
                    m_jacksonWriter.writeNumberField(Y_OFFSET, textLabelProperties.getYOffset().getValue());
                }
                if (textLabelProperties.allowDuplicate() != null) {
                    m_jacksonWriter.writeStringField(ALLOW_DUPLICATE, textLabelProperties.allowDuplicate().name());
                } else {
                    m_jacksonWriter.writeNullField(ALLOW_DUPLICATE);
                }
                // Same {"uom", "value"} shape as the other overload, though the unit comes from
                // getUnit() on the mapping Angle type.
                com.zalberio.midev.unit.Angle rotationAngle = textLabelProperties.getRotation();
                if (rotationAngle != null) {
                    m_jacksonWriter.writeObjectFieldStart(ANGLE);
                    m_jacksonWriter.writeStringField(ANGLE_UOM, rotationAngle.getUnit().name());
                    m_jacksonWriter.writeNumberField(ANGLE_VALUE, rotationAngle.getValue());
                    m_jacksonWriter.writeEndObject();
                } else {
                    m_jacksonWriter.writeNullField(ANGLE);
                }
                m_jacksonWriter.writeStringField(EXPRESSION, textLabelProperties.getExpression());
                if (textLabelProperties.getHorizontalAlignment() != null) {
                    m_jacksonWriter.writeStringField(HORIZONTAL_ALIGNMENT, textLabelProperties.getHorizontalAlignment().name());
                } else {
                    m_jacksonWriter.writeNullField(HORIZONTAL_ALIGNMENT);
                }
                if (textLabelProperties.getJustification() != null) {
                    m_jacksonWriter.writeStringField(JUSTIFICATION, textLabelProperties.getJustification().name());
                } else {
                    m_jacksonWriter.writeNullField(JUSTIFICATION);
                }
                // The mapping model's orientation type is written under the same
                // labelRelativeOrientation key the definition model uses, so both models produce
                // one JSON vocabulary.
                if (textLabelProperties.getOrientationType() != null) {
                    m_jacksonWriter.writeStringField(RELATIVE_ORIENTATION, textLabelProperties.getOrientationType().name());
                } else {
                    m_jacksonWriter.writeNullField(RELATIVE_ORIENTATION);
                }
                if (textLabelProperties.getRecalculationType() != null) {
                    m_jacksonWriter.writeStringField(RECALCULATION_TYPE, textLabelProperties.getRecalculationType().name());
                } else {
                    m_jacksonWriter.writeNullField(RECALCULATION_TYPE);
                }
                // Unlike the definition overload, the mapping geometry is already an
                // IFeatureGeometry and goes to GeometryWriter without conversion.
                IFeatureGeometry labelPoint = textLabelProperties.getReferenceGeometry();
                if (labelPoint != null) {
                    m_jacksonWriter.writeObjectFieldStart(REFERENCE_GEOMETRY);
                    m_geometryWriter.write(labelPoint);
                    m_jacksonWriter.writeEndObject();
                } else {
                    m_jacksonWriter.writeNullField(REFERENCE_GEOMETRY);
                }
                m_styleWriter.write(textLabelProperties.getStyle(), null);
                if (textLabelProperties.getVerticalAlignment() != null) {
                    m_jacksonWriter.writeStringField(VERTICAL_ALIGNMENT, textLabelProperties.getVerticalAlignment().name());
                } else {
                    m_jacksonWriter.writeNullField(VERTICAL_ALIGNMENT);
                }
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(labelPropertiesLabel != null ? labelPropertiesLabel : LABEL_PROPERTIES);
            }
        } else {
            m_jacksonWriter.writeNullField(labelPropertiesLabel != null ? labelPropertiesLabel : LABEL_PROPERTIES);
        }
        m_jacksonWriter.flush();
    }



}
