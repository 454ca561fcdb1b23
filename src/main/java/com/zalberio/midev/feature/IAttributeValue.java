package com.zalberio.midev.feature;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MIDateTimeZone;
import com.zalberio.midev.type.MITime;

/**
 * A value of an attribute: its data type and the value read as that type. A time span is read as
 * the time of day it would reach from midnight.
 */
public interface IAttributeValue {
    boolean isNull();

    AttributeType getDataType();

    boolean getBoolean();

    char getChar();

    long getLong();

    float getFloat();

    double getDouble();

    String getString();

    MIDate getDate();

    MIDateTime getDateTime();

    MIDateTimeZone getDateTimeZone();

    MITime getTime();

    MITime getTimespan();

    IStyle getStyle();
}
