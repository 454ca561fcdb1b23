package com.zalberio.midev.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.util.List;

/**
 * Writes bound parameters as the "parameters" field of an object the caller has opened:
 * {"parameters": [{"name": ..., "type": ..., "value": ...}]}. BoundParameterUnmarshaller2 reads the
 * same form.
 */
public final class BoundParameterWriter
{
    private final JacksonWriter m_jacksonWriter;

    public BoundParameterWriter(JsonGenerator jsonGenerator)
    {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * A null list writes an empty array.
     */
    public void writeBoundParameters(List<BoundParameter> boundParameters)
    {
        m_jacksonWriter.writeArrayFieldStart("parameters");
        if (boundParameters != null)
        {
            for (BoundParameter parameter : boundParameters)
            {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringField("name", parameter.getName());
                m_jacksonWriter.writeStringField("type", parameter.getType());
                m_jacksonWriter.writeStringField("value", parameter.getValue());
                m_jacksonWriter.writeEndObject();
            }
        }
        m_jacksonWriter.writeEndArray();
        m_jacksonWriter.flush();
    }
}
