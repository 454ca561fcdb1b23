package com.zalberio.midev.type;

import java.io.Serializable;
import java.time.LocalTime;

/**
 * A time of day without a date.
 */
public final class MITime implements Serializable
{
    private final LocalTime m_time;

    public MITime(LocalTime time)
    {
        m_time = time;
    }

    public LocalTime getTime()
    {
        return m_time;
    }

    /**
     * For example "13:45:30".
     */
    public String toISO8601FormattedString()
    {
        return m_time.toString();
    }
}
