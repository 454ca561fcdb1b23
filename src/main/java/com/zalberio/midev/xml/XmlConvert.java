/*
 * Turns the program's date, date-time, time and time-zone values into XML Schema text by handing
 * each one to its own ISO 8601 formatting. A null argument fails with a NullPointerException.
 */
package com.zalberio.midev.xml;

import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MIDateTimeZone;
import com.zalberio.midev.type.MITime;

/**
 * The XML Schema lexical forms of the program's date and time values.
 */
public final class XmlConvert
{
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private XmlConvert()
    {
    }

    public static String toString(MIDate value)
    {
        return value.toISO8601FormattedString();
    }

    public static String toString(MIDateTime value)
    {
        return value.toISO8601FormattedString();
    }

    public static String toString(MITime value)
    {
        return value.toISO8601FormattedString();
    }

    public static String toString(MIDateTimeZone value)
    {
        return value.toISO8601FormattedString();
    }
}
