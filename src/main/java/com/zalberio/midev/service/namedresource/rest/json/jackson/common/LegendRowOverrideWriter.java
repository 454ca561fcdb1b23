/*
 * Writes an optional legend row override as a "legendRowOverride" field holding its visibility
 * flag and description, or as an explicit null field when there is none. The caller must have an
 * object open, since a field name is written first.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.mapping.legend.LegendRowOverride;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

/**
 * JSON writer for {@link LegendRowOverride} object in JSON format
 */
public final class LegendRowOverrideWriter {

    private static final String LEGEND_ROW_OVERRIDE = "legendRowOverride";
    private static final String IS_VISIBLE = "visible";
    private static final String TEXT = "description";

    private final JacksonWriter m_jacksonWriter;

    LegendRowOverrideWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * Serializes legendRowOverride to JSON
     * @param legendRowOverride The legendRowOverride definition to be marshalled. Can be null
     */
    public void write(LegendRowOverride legendRowOverride) {
        if (legendRowOverride != null) {
            m_jacksonWriter.writeObjectFieldStart(LEGEND_ROW_OVERRIDE);
            m_jacksonWriter.writeBooleanField(IS_VISIBLE, legendRowOverride.isVisible());
            // A null description is passed straight to writeStringField; no empty-string
            // substitution is done here.
            m_jacksonWriter.writeStringField(TEXT, legendRowOverride.getDescription());
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(LEGEND_ROW_OVERRIDE);
        }
        // Flushing on both branches pushes what has been written so far after every call, whether
        // the override was null or not.
        m_jacksonWriter.flush();
    }


}
