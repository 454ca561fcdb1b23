/*
 * Serialises attribute values as JSON objects of the form name: {type, value} through a
 * JacksonWriter built on the caller's JsonGenerator. There are two parallel paths. For
 * AttributeValue, the type is a string tag copied as is and the value is cast according to that
 * tag. For IAttributeValue, the type tag is derived from the data type enum and the value is read
 * through the matching typed getter. The public pair methods write the field start, then type,
 * then value, then close the object. The type and value writers can also be called alone inside an
 * object the caller has opened, and each write method flushes when it finishes.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.feature.IAttributeValue;
import com.zalberio.midev.namedresource.service.definition.attribute.AttributeValue;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MITime;
import com.zalberio.midev.xml.XmlConvert;

public final class AttributeWriter {

    private static final String VALUE = "value";
    private static final String TYPE = "type";

    /**
     * Built from the same JsonGenerator as m_styleWriter. Style values are handed to
     * m_styleWriter, while every other field goes through this writer.
     */
    private final JacksonWriter m_jacksonWriter;
    private final StyleWriter m_styleWriter;

    public AttributeWriter(JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_styleWriter = new StyleWriter(jsonGenerator);
    }

    /**
     * A null attribute writes nothing at all, not even the field name. A non-null attribute whose
     * isNull() is true still writes the object, as {"type": null, "value": null}.
     */
    public void writeAttributeTypeAndValue(String name, IAttributeValue attribute) {
        if (attribute == null) {
            return;
        }
        m_jacksonWriter.writeObjectFieldStart(name);
        writeIAttributeValueType(attribute);
        writeIAttributeValueValue(attribute);
        m_jacksonWriter.writeEndObject();
        m_jacksonWriter.flush();
    }

    /**
     * attribute must be non-null, because writeAttributeValueType calls getType on it straight
     * away.
     */
    public void writeAttributeTypeAndValue(String name, AttributeValue attribute) {
        m_jacksonWriter.writeObjectFieldStart(name);
        writeAttributeValueType(attribute);
        writeAttributeValueValue(attribute);
        m_jacksonWriter.writeEndObject();
        m_jacksonWriter.flush();
    }

    public void writeAttributeValueType(AttributeValue attribute) {
        m_jacksonWriter.writeStringField(TYPE, attribute.getType());
        m_jacksonWriter.flush();
    }

    public void writeAttributeValueValue(AttributeValue attribute) {
        // The tag decides the cast, so the stored object must match it or a ClassCastException
        // follows. IntegerValue and ShortValue need an Integer, DoubleValue a Double, DecimalValue
        // a Float, BooleanValue a Boolean, and the date and time tags the matching MI type. A null
        // tag makes the switch itself throw NullPointerException. For example, tag IntegerValue
        // with value 7 writes "value": 7.
        switch (attribute.getType()) {
            case "StringValue":
                m_jacksonWriter.writeStringField(VALUE, (String) attribute.getValue());

                break;
            case "IntegerValue":
                m_jacksonWriter.writeNumberField(VALUE, (int) attribute.getValue());
                break;
            case "DoubleValue":
                m_jacksonWriter.writeNumberField(VALUE, (double) attribute.getValue());

                break;
            case "BooleanValue":
                m_jacksonWriter.writeBooleanField(VALUE, (Boolean) attribute.getValue());

                break;
            case "DecimalValue":
                m_jacksonWriter.writeNumberField(VALUE, (float) attribute.getValue());

                break;
            case "DateValue":
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString((MIDate) attribute.getValue()));

                break;
            case "DateTimeValue":
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString((MIDateTime) attribute.getValue()));

                break;
            case "TimeValue":
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString((MITime) attribute.getValue()));

                break;
            case "ShortValue":
                m_jacksonWriter.writeNumberField(VALUE, (int) attribute.getValue());
                break;
            // Only the nine tags above have a value form. Any other tag throws here, after
            // writeAttributeTypeAndValue has already written the type field.
            default:
                throw new UnsupportedOperationException(attribute.getType());
        }
        m_jacksonWriter.flush();
    }

    public void writeIAttributeValueType(IAttributeValue attributeValue) {
        // A null value writes "type": null instead of its data type's tag.
        // writeIAttributeValueValue does the same for the value key, so the pair stays complete.
        if (attributeValue.isNull()) {
            m_jacksonWriter.writeNullField(TYPE);
            m_jacksonWriter.flush();
            return;
        }
        switch (attributeValue.getDataType()) {

            case BINARY:
                m_jacksonWriter.writeStringField(TYPE, "BinaryValue");
                break;
            case BOOLEAN:
                m_jacksonWriter.writeStringField(TYPE, "BooleanValue");
                break;
            case BYTE:
                m_jacksonWriter.writeStringField(TYPE, "ByteValue");
                break;
            case DATE:
                m_jacksonWriter.writeStringField(TYPE, "DateValue");
                break;
            case DATE_TIME:
                m_jacksonWriter.writeStringField(TYPE, "DateTimeValue");
                break;
            case DBASE_DECIMAL:
                m_jacksonWriter.writeStringField(TYPE, "DecimalValue");
                break;
            case DOUBLE:
                m_jacksonWriter.writeStringField(TYPE, "DoubleValue");
                break;
            case FEATURE_GEOMETRY:
                m_jacksonWriter.writeStringField(TYPE, "GeometryValue");
                break;
            case FLOAT:
                m_jacksonWriter.writeStringField(TYPE, "FloatValue");
                break;
            case INTEGER:
                m_jacksonWriter.writeStringField(TYPE, "IntegerValue");
                break;
            case LONG_INTEGER:
                m_jacksonWriter.writeStringField(TYPE, "LongValue");
                break;
            case SHORT_INTEGER:
                m_jacksonWriter.writeStringField(TYPE, "ShortValue");
                break;
            case STRING:
                m_jacksonWriter.writeStringField(TYPE, "StringValue");
                break;
            case STYLE:
                m_jacksonWriter.writeStringField(TYPE, "StyleValue");
                break;
            case TIME:
                m_jacksonWriter.writeStringField(TYPE, "TimeValue");
                break;
            case TIMESPAN:
                m_jacksonWriter.writeStringField(TYPE, "TimeSpanValue");
                break;
            case CHAR:
                m_jacksonWriter.writeStringField(TYPE, "CharValue");
                break;
            case DATE_TIME_ZONE:
                m_jacksonWriter.writeStringField(TYPE, "DateTimeZoneValue");
                break;
            // Any data type without a case throws here, so no value is written after it.
            default:
                throw new UnsupportedOperationException(attributeValue.getDataType().toString());
        }
        m_jacksonWriter.flush();
    }

    public void writeIAttributeValueValue(IAttributeValue attributeValue) {
        if (attributeValue.isNull()) {
            m_jacksonWriter.writeNullField(VALUE);
            m_jacksonWriter.flush();
            return;
        }
        // BYTE, INTEGER, LONG_INTEGER and SHORT_INTEGER are all written through getLong, and
        // DBASE_DECIMAL goes through getDouble. The JSON number alone therefore does not show
        // which type produced it; only the type field written first tells them apart. For example,
        // a SHORT_INTEGER of 12 gives type ShortValue and value 12.
        switch (attributeValue.getDataType()) {
            case BOOLEAN:
                m_jacksonWriter.writeBooleanField(VALUE, attributeValue.getBoolean());
                break;
            case BYTE:
            case INTEGER:
            case LONG_INTEGER:
            case SHORT_INTEGER:
                m_jacksonWriter.writeNumberField(VALUE, attributeValue.getLong());
                break;
            case DATE:
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString(attributeValue.getDate()));
                break;
            case DATE_TIME:
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString(attributeValue.getDateTime()));
                break;
            case DBASE_DECIMAL:
            case DOUBLE:
                m_jacksonWriter.writeNumberField(VALUE, attributeValue.getDouble());
                break;
            case FLOAT:
                m_jacksonWriter.writeNumberField(VALUE, attributeValue.getFloat());
                break;
            case STRING:
                m_jacksonWriter.writeStringField(VALUE, attributeValue.getString());
                break;
            case STYLE:
                // Style values are passed to m_styleWriter with null as the second argument,
                // rather than written as a value field here.
                m_styleWriter.write(attributeValue.getStyle(), null);
                break;
            case TIME:
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString(attributeValue.getTime()));
                break;
            case TIMESPAN:
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString(attributeValue.getTimespan()));
                break;
            case CHAR:
                m_jacksonWriter.writeStringField(VALUE, String.valueOf(attributeValue.getChar()));
                break;
            case DATE_TIME_ZONE:
                m_jacksonWriter.writeStringField(VALUE, XmlConvert.toString(attributeValue.getDateTimeZone()));
                break;
            // BINARY and FEATURE_GEOMETRY have type tags in writeIAttributeValueType but no value
            // form, so the pair method has already written the type field when this throws.
            case BINARY:
            case FEATURE_GEOMETRY:
            default:
                throw new UnsupportedOperationException(attributeValue.getDataType().toString());
        }
        m_jacksonWriter.flush();
    }
}
