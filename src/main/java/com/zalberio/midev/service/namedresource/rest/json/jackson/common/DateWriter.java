/*
 * Writes one named date field, turning a Date's epoch milliseconds into an ISO 8601 string in UTC,
 * or writing a JSON null when the date is null, and flushes in both cases.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MIDateTimeZone;

import java.util.Date;
import java.util.TimeZone;

public final class DateWriter {

    private final JacksonWriter m_jacksonWriter;

    public DateWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * Writes a field rather than a bare value, so the generator must be inside an open object.
     */
    public void write(String key, Date date) {
        if(date != null) {

            String value = new MIDateTimeZone(
                  new MIDateTime(date.getTime()),
                  TimeZone.getTimeZone("UTC")).toISO8601FormattedString();
            m_jacksonWriter.writeStringField(key, value);
        } else {
            m_jacksonWriter.writeNullField(key);
        }

        m_jacksonWriter.flush();
    }
}
