/*
 * Converts mapping settings between three forms using static methods only. marshal copies run-time
 * text label properties into the common schema's label properties. The unmarshal overloads build
 * run-time label properties, visibility constraints and typed attribute values from definition
 * objects. Enums are matched between forms by constant name, so a constant missing on the other
 * side makes Enum.valueOf throw IllegalArgumentException. The methods keep no state and share only
 * the fixed VALUE_TYPES table, so they can be called in any order.
 */
package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.feature.SimpleAttributeValue;
import com.zalberio.midev.mapping.IVisibilityConstraint;
import com.zalberio.midev.mapping.ScaleVisibilityConstraint;
import com.zalberio.midev.mapping.ZoomVisibilityConstraint;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;
import com.zalberio.midev.namedresource.service.definition.geometries.Distance;
import com.zalberio.midev.namedresource.service.definition.geometries.GeometryUnmarshaller;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.HorizontalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VerticalAlignmentType;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraint;
import com.zalberio.midev.namedresource.service.definition.mappingcommon.VisibilityConstraintList;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.style.HorizontalAlignment;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.VerticalAlignment;
import com.zalberio.midev.unit.Angle;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperLength;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Converts the run-time label settings to the mapping service's common schema, and the definitions'
 * label properties, visibility constraints and typed values to the run-time ones.
 */
public final class MappingCommonMarshaller {

    /** The data types of the definitions' value types that have a run-time value. */
    private static final Map<String, AttributeType> VALUE_TYPES = Map.of("StringValue", AttributeType.STRING,
            "BooleanValue", AttributeType.BOOLEAN, "ByteValue", AttributeType.BYTE, "ShortValue", AttributeType.SHORT_INTEGER,
            "IntegerValue", AttributeType.INTEGER, "LongValue", AttributeType.LONG_INTEGER, "FloatValue", AttributeType.FLOAT,
            "DoubleValue", AttributeType.DOUBLE, "DecimalValue", AttributeType.DBASE_DECIMAL);

    /**
     * The private constructor leaves static calls as the only way to use this class.
     */
    private MappingCommonMarshaller() {
    }

    /**
     * The schema form of label properties. Text label properties give their duplicates, alignments, offsets
     * (their values, in the offsets' own units), recalculation, justification and style; any other kind gives
     * empty settings.
     */
    public static com.zalberio.midev.service.mappingcommon.v1.LabelProperties marshal(LabelProperties properties) {
        // A new schema object is made on each call, so null or a properties kind that is not text
        // label properties yields an object with no fields set, rather than null.
        final com.zalberio.midev.service.mappingcommon.v1.LabelProperties to = new com.zalberio.midev.service.mappingcommon.v1.LabelProperties();
        if (properties instanceof TextLabelProperties) {
            final TextLabelProperties from = (TextLabelProperties) properties;
            to.setAllowDuplicate(from.allowDuplicate());
            if (from.getHorizontalAlignment() != null) {
                // Each alignment is converted by constant name and copied only when present;
                // otherwise the schema's field stays unset.
                to.setHorizontalAlignment(HorizontalAlignmentType.valueOf(from.getHorizontalAlignment().name()));
            }
            if (from.getVerticalAlignment() != null) {
                to.setVerticalAlignment(VerticalAlignmentType.valueOf(from.getVerticalAlignment().name()));
            }
            if (from.getXOffset() != null) {
                // Only the number is taken, so an offset of 12 in any unit becomes 12, whereas
                // unmarshal always reads offsets back as points.
                to.setXOffset(from.getXOffset().getValue());
            }
            if (from.getYOffset() != null) {
                to.setYOffset(from.getYOffset().getValue());
            }
            // Recalculation, justification and style are passed through as the same objects,
            // without conversion.
            to.setRecalculationType(from.getRecalculationType());
            to.setJustification(from.getJustification());
            to.setStyle(from.getStyle());
        }
        return to;
    }

    /**
     * The run-time form of definition label properties, offsets in points, the style given by the
     * styles function; null for none.
     */
    public static TextLabelProperties unmarshal(com.zalberio.midev.namedresource.service.definition.label.LabelProperties from,
            Function<Style, IStyle> styles) {
        if (from == null) {
            return null;
        }
        final TextLabelProperties to = new TextLabelProperties();
        // Offsets are always set and always read as points, so a definition xOffset of 3 becomes a
        // 3-point PaperLength.
        to.setXOffset(new PaperLength(from.getxOffset(), LinearUnit.POINT));
        to.setYOffset(new PaperLength(from.getyOffset(), LinearUnit.POINT));
        to.setAllowDuplicate(from.getAllowDuplicate());
        if (from.getAngle() != null) {
            // Rotation is set only when the definition has an angle, and it keeps that angle's
            // value and unit of measure as given.
            to.setRotation(new Angle(from.getAngle().getValue(), from.getAngle().getUom()));
        }
        to.setExpression(from.getExpression());
        if (from.getHorizontalAlignment() != null) {
            // A name with no matching run-time constant throws IllegalArgumentException here.
            to.setHorizontalAlignment(HorizontalAlignment.valueOf(from.getHorizontalAlignment().name()));
        }
        if (from.getVerticalAlignment() != null) {
            to.setVerticalAlignment(VerticalAlignment.valueOf(from.getVerticalAlignment().name()));
        }
        to.setJustification(from.getJustification());
        to.setOrientationType(from.getLabelRelativeOrientation());
        to.setRecalculationType(from.getRecalculationType());
        if (from.getReferenceGeometry() != null) {
            // A fresh GeometryUnmarshaller is made for each reference geometry.
            to.setReferenceGeometry(new GeometryUnmarshaller().unmarshal(from.getReferenceGeometry()));
        }
        if (from.getStyle() != null) {
            // The styles function runs only for a style that is present, so it never receives null
            // from here, and it alone decides how a definition style becomes an IStyle.
            to.setStyle(styles.apply(from.getStyle()));
        }
        return to;
    }

    /**
     * The run-time form of definition visibility constraints; null for none.
     */
    public static List<IVisibilityConstraint> unmarshal(VisibilityConstraintList from) {
        // An empty list is treated like a missing one, so callers get null and never an empty
        // list.
        if (from == null || from.getVisibilityConstraint().isEmpty()) {
            return null;
        }
        final List<IVisibilityConstraint> to = new ArrayList<>();
        // The order of the definition list is kept in the result.
        for (VisibilityConstraint constraint : from.getVisibilityConstraint()) {
            if (constraint instanceof com.zalberio.midev.namedresource.service.definition.mappingcommon.ScaleVisibilityConstraint) {
                final com.zalberio.midev.namedresource.service.definition.mappingcommon.ScaleVisibilityConstraint scale =
                        (com.zalberio.midev.namedresource.service.definition.mappingcommon.ScaleVisibilityConstraint) constraint;
                to.add(new ScaleVisibilityConstraint(scale.getMinScale(), scale.getMaxScale()));
            } else {
                // Every constraint that is not a scale constraint is cast to a zoom constraint, so
                // any other subtype throws ClassCastException.
                final com.zalberio.midev.namedresource.service.definition.mappingcommon.ZoomVisibilityConstraint zoom =
                        (com.zalberio.midev.namedresource.service.definition.mappingcommon.ZoomVisibilityConstraint) constraint;
                // Both zoom limits go through distance, so a null limit throws
                // NullPointerException there.
                to.add(new ZoomVisibilityConstraint(distance(zoom.getMinZoom()), distance(zoom.getMaxZoom())));
            }
        }
        return to;
    }

    private static com.zalberio.midev.unit.Distance distance(Distance from) {
        // The unit converts to LinearUnit by constant name, and a name LinearUnit lacks throws
        // IllegalArgumentException.
        return new com.zalberio.midev.unit.Distance(from.getValue(), LinearUnit.valueOf(from.getUom().name()));
    }

    /**
     * The run-time form of a definition's typed value: a string, number or boolean one (the value
     * may be its text), or the null value; null for none. A value of another type is refused.
     */
    public static IAttributeValue unmarshal(AttributeValue from) {
        if (from == null) {
            return null;
        }
        // String.valueOf turns a null type into the text "null", which is not a key, so a missing
        // or unknown type gives a null AttributeType instead of failing at this point.
        final AttributeType type = VALUE_TYPES.get(String.valueOf(from.getType()));
        final String text = from.getValue() == null ? null : String.valueOf(from.getValue());
        // A null value is accepted before any type check, so even an unknown type yields a
        // null-valued SimpleAttributeValue, with a null type in that case. String values keep
        // their text as it is.
        if (text == null || type == AttributeType.STRING) {
            return new SimpleAttributeValue(type, text);
        }
        if (type == null) {
            // This is reached only by a non-null value whose type is missing from VALUE_TYPES.
            throw new IllegalArgumentException("Unsupported value type: " + from.getType());
        }
        if (type == AttributeType.BOOLEAN) {
            // Boolean.valueOf is true only for "true", in any letter case, so "yes" or "1" give
            // false.
            return new SimpleAttributeValue(type, Boolean.valueOf(text));
        }
        // Every numeric type is parsed as a double first. Text that is not a number throws
        // NumberFormatException, and "1e3" is accepted as 1000.
        final double number = Double.parseDouble(text);
        // The (Object) casts stop the conditional from promoting both branches to double, so
        // integral types really hold a Long. The long cast truncates toward zero and saturates:
        // "42.9" as IntegerValue gives 42 and "-3.9" gives -3. A long above 2^53 can lose its last
        // digits, so 9007199254740993 becomes 9007199254740992. Byte and short types also get a
        // Long, with no range check.
        return new SimpleAttributeValue(type, type == AttributeType.FLOAT || type == AttributeType.DOUBLE
                || type == AttributeType.DBASE_DECIMAL ? (Object) number : (Object) (long) number);
    }
}
