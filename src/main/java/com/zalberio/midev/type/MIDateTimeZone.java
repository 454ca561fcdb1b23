package com.zalberio.midev.type;

import java.io.Serializable;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

/**
 * A date and time of day in a time zone.
 */
public final class MIDateTimeZone implements Serializable
{
    private final MIDateTime m_dateTime;
    private final TimeZone m_timeZone;

    public MIDateTimeZone(MIDateTime dateTime, TimeZone timeZone)
    {
        m_dateTime = dateTime;
        m_timeZone = timeZone;
    }

    /**
     * For example "2024-03-01T13:45:30Z".
     */
    public String toISO8601FormattedString()
    {
        return m_dateTime.getDateTime().atZone(m_timeZone.toZoneId()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
