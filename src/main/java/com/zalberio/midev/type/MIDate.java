package com.zalberio.midev.type;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * A calendar date without a time of day.
 */
public final class MIDate implements Serializable
{
    private final LocalDate m_date;

    public MIDate(LocalDate date)
    {
        m_date = date;
    }

    /**
     * The date of the instant in the default time zone.
     */
    public MIDate(Date date)
    {
        this(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    public LocalDate getDate()
    {
        return m_date;
    }

    /**
     * For example "2024-03-01".
     */
    public String toISO8601FormattedString()
    {
        return m_date.toString();
    }
}
