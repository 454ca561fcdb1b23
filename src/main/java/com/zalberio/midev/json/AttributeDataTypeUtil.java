package com.zalberio.midev.json;

import com.zalberio.midev.feature.AttributeType;

/**
 * Names attribute types as the JSON of table details does.
 */
public final class AttributeDataTypeUtil {

    /**
     * The attribute data types of the JSON, one for each attribute type.
     */
    public enum AttributeDataType {
        BINARY("Binary"), BOOLEAN("Boolean"), BYTE("Byte"), CHAR("Char"), DATE("Date"), DATE_TIME("DateTime"),
        DATE_TIME_ZONE("DateTimeZone"), DBASE_DECIMAL("Decimal"), DOUBLE("Double"), FEATURE_GEOMETRY("Geometry"),
        FLOAT("Float"), INTEGER("Integer"), LONG_INTEGER("Long"), SHORT_INTEGER("Short"), STRING("String"),
        STYLE("Style"), TIME("Time"), TIMESPAN("TimeSpan");

        private final String m_value;

        AttributeDataType(String value) {
            m_value = value;
        }

        public String value() {
            return m_value;
        }
    }

    private AttributeDataTypeUtil() {
    }

    public static AttributeDataType convertToAttributeDataType(AttributeType type) {
        return AttributeDataType.valueOf(type.name());
    }
}
