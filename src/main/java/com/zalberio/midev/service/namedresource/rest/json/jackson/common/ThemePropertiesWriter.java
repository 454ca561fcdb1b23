/*
 * Writes range theme settings as a "rangeThemeProperties" JSON object, or as a null field when
 * none are given. Two overloads take two different RangeThemeProperties types, one from the
 * mapping definitions and one from the named resource service definitions, and emit the same
 * fields in the same order. The bounds and the numeric null value go through AttributeWriter, and
 * enum settings are written by constant name or as null. The remaining settings are written as
 * plain string, number or boolean fields, and each call ends with a flush.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.mapping.definition.layer.theme.RangeThemeProperties;

/**
 * Helper class to write ThemeProperties.
 */
public final class ThemePropertiesWriter {
    private final JacksonWriter m_jacksonWriter;
    /**
     * Shares the generator, so the attribute output lands inside the object this class has opened.
     */
    private final AttributeWriter m_attributeWriter;

    private static final String RANGE_THEME_PROPERTIES = "rangeThemeProperties";
    private static final String CUSTOM_LOWER_BOUND = "customLowerBound";
    private static final String CUSTOM_UPPER_BOUND = "customUpperBound";
    private static final String NUMERIC_NULL = "numericNull";
    private static final String RANGE_TYPE = "rangeType";
    private static final String EXPRESSION = "expression";
    private static final String QUANTILE_EXPRESSION = "quantileExpression";
    private static final String NUM_RANGES = "numRanges";
    private static final String ROUND_BY = "roundBy";
    private static final String SPREAD_BY = "spreadBy";
    private static final String SPREAD_BY_SIZE_METHOD = "spreadBySizeMethod";
    private static final String NO_EMPTY_RANGES = "noEmptyRanges";
    private static final String APPLY_STYLE_PART = "applyStylePart";

    /**
     *
     * @param jsonGenerator - JSONGenerator. cannot be null.
     */
    ThemePropertiesWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_attributeWriter = new AttributeWriter(jsonGenerator);
    }

    /**
     *
     * @param rangeThemeProperties - RangeThemeProperties
     */
    public void write(final RangeThemeProperties rangeThemeProperties) {
        if (rangeThemeProperties != null) {
            m_jacksonWriter.writeObjectFieldStart(RANGE_THEME_PROPERTIES);

            // The attribute writer writes the lower bound under the given key. This call and the
            // next two all place their output inside the open object.
            m_attributeWriter.writeAttributeTypeAndValue(CUSTOM_LOWER_BOUND, rangeThemeProperties.getCustomLowerBound());

            m_attributeWriter.writeAttributeTypeAndValue(CUSTOM_UPPER_BOUND, rangeThemeProperties.getCustomUpperBound());

            m_attributeWriter.writeAttributeTypeAndValue(NUMERIC_NULL, rangeThemeProperties.getNumericNull());

            // Enum settings are written by constant name, so renaming a constant changes the JSON.
            // A null value writes an explicit null field rather than leaving the key out.
            if (rangeThemeProperties.getRangeType() != null) {
                m_jacksonWriter.writeStringField(RANGE_TYPE, rangeThemeProperties.getRangeType().name());
            } else {
                m_jacksonWriter.writeNullField(RANGE_TYPE);
            }

            // Both expressions are passed straight to string fields without conversion.
            m_jacksonWriter.writeStringField(EXPRESSION, rangeThemeProperties.getExpression());

            m_jacksonWriter.writeStringField(QUANTILE_EXPRESSION, rangeThemeProperties.getQuantileExpression());

            // The range count is written as a number field.
            m_jacksonWriter.writeNumberField(NUM_RANGES, rangeThemeProperties.getNumRanges());

            m_jacksonWriter.writeNumberField(ROUND_BY, rangeThemeProperties.isRoundBy());

            if (rangeThemeProperties.getSpreadBy() != null) {
                m_jacksonWriter.writeStringField(SPREAD_BY, rangeThemeProperties.getSpreadBy().name());
            } else {
                m_jacksonWriter.writeNullField(SPREAD_BY);
            }

            if (rangeThemeProperties.getSpreadBySizeMethod() != null) {
                m_jacksonWriter.writeStringField(SPREAD_BY_SIZE_METHOD, rangeThemeProperties.getSpreadBySizeMethod().name());
            } else {
                m_jacksonWriter.writeNullField(SPREAD_BY_SIZE_METHOD);
            }

            // Written as a JSON boolean.
            m_jacksonWriter.writeBooleanField(NO_EMPTY_RANGES, rangeThemeProperties.isNoEmptyRanges());

            if (rangeThemeProperties.getApplyStylePart() != null) {
                m_jacksonWriter.writeStringField(APPLY_STYLE_PART, rangeThemeProperties.getApplyStylePart().name());
            } else {
                m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
            }

            // Closing the object here keeps the caller's later fields outside it.
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(RANGE_THEME_PROPERTIES);
        }

        m_jacksonWriter.flush();
    }


    /**
     *
     * @param rangeThemeProperties - RangeThemeProperties
     */
    public void write(final com.zalberio.midev.namedresource.service.definition.theme.RangeThemeProperties rangeThemeProperties) {
        // Mirrors the first overload field for field. Keep the two in step so both input types
        // produce the same JSON shape.
        if (rangeThemeProperties != null) {
            m_jacksonWriter.writeObjectFieldStart(RANGE_THEME_PROPERTIES);

            m_attributeWriter.writeAttributeTypeAndValue(CUSTOM_LOWER_BOUND, rangeThemeProperties.getCustomLowerBound());

            m_attributeWriter.writeAttributeTypeAndValue(CUSTOM_UPPER_BOUND, rangeThemeProperties.getCustomUpperBound());

            m_attributeWriter.writeAttributeTypeAndValue(NUMERIC_NULL, rangeThemeProperties.getNumericNull());

            if (rangeThemeProperties.getRangeType() != null) {
                m_jacksonWriter.writeStringField(RANGE_TYPE, rangeThemeProperties.getRangeType().name());
            } else {
                m_jacksonWriter.writeNullField(RANGE_TYPE);
            }

            m_jacksonWriter.writeStringField(EXPRESSION, rangeThemeProperties.getExpression());

            m_jacksonWriter.writeStringField(QUANTILE_EXPRESSION, rangeThemeProperties.getQuantileExpression());

            m_jacksonWriter.writeNumberField(NUM_RANGES, rangeThemeProperties.getNumRanges());

            // This type supplies roundBy as a boxed number, which is converted to a double before
            // writing.
            m_jacksonWriter.writeNumberField(ROUND_BY, rangeThemeProperties.getRoundBy().doubleValue());

            if (rangeThemeProperties.getSpreadBy() != null) {
                m_jacksonWriter.writeStringField(SPREAD_BY, rangeThemeProperties.getSpreadBy().name());
            } else {
                m_jacksonWriter.writeNullField(SPREAD_BY);
            }

            if (rangeThemeProperties.getSpreadBySizeMethod() != null) {
                m_jacksonWriter.writeStringField(SPREAD_BY_SIZE_METHOD, rangeThemeProperties.getSpreadBySizeMethod().name());
            } else {
                m_jacksonWriter.writeNullField(SPREAD_BY_SIZE_METHOD);
            }

            m_jacksonWriter.writeBooleanField(NO_EMPTY_RANGES, rangeThemeProperties.isNoEmptyRanges());

            if (rangeThemeProperties.getApplyStylePart() != null) {
                m_jacksonWriter.writeStringField(APPLY_STYLE_PART, rangeThemeProperties.getApplyStylePart().name());
            } else {
                m_jacksonWriter.writeNullField(APPLY_STYLE_PART);
            }

            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(RANGE_THEME_PROPERTIES);
        }

        // The flush runs in both branches, so the output reaches the stream after every call.
        m_jacksonWriter.flush();
    }
}
