package com.zalberio.midev.type;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * A date and time of day without a time zone.
 */
public final class MIDateTime implements Serializable
{
    private final LocalDateTime m_dateTime;

    public MIDateTime(LocalDateTime dateTime)
    {
        m_dateTime = dateTime;
    }

    /**
     * The date and time of an instant, in milliseconds since the epoch, as UTC shows it.
     */
    public MIDateTime(long millis)
    {
        this(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    public LocalDateTime getDateTime()
    {
        return m_dateTime;
    }

    /**
     * For example "2024-03-01T13:45:30".
     */
    public String toISO8601FormattedString()
    {
        return m_dateTime.toString();
    }
}
