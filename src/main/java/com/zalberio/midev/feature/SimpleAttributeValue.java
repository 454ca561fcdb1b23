package com.zalberio.midev.feature;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MIDateTimeZone;
import com.zalberio.midev.type.MITime;

/**
 * A string, number or boolean value of a data type, such as a value a theme gives a style; a null
 * value is the null of its type. It is read only as what it holds.
 */
public final class SimpleAttributeValue implements IAttributeValue {
    private final AttributeType m_dataType;
    private final Object m_value;

    public SimpleAttributeValue(AttributeType dataType, Object value) {
        m_dataType = dataType;
        m_value = value;
    }

    @Override public boolean isNull() { return m_value == null; }
    @Override public AttributeType getDataType() { return m_dataType; }
    @Override public boolean getBoolean() { return (Boolean) m_value; }
    @Override public long getLong() { return ((Number) m_value).longValue(); }
    @Override public float getFloat() { return ((Number) m_value).floatValue(); }
    @Override public double getDouble() { return ((Number) m_value).doubleValue(); }
    @Override public String getString() { return String.valueOf(m_value); }
    @Override public char getChar() { throw unsupported(); }
    @Override public MIDate getDate() { throw unsupported(); }
    @Override public MIDateTime getDateTime() { throw unsupported(); }
    @Override public MIDateTimeZone getDateTimeZone() { throw unsupported(); }
    @Override public MITime getTime() { throw unsupported(); }
    @Override public MITime getTimespan() { throw unsupported(); }
    @Override public IStyle getStyle() { throw unsupported(); }

    private UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException(m_dataType + " value " + m_value);
    }
}
