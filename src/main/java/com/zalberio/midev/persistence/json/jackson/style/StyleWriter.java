package com.zalberio.midev.persistence.json.jackson.style;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.style.v1.MapBasicTextStyle;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.resource.AbstractNamedStyle;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a style as a JSON value, in the form the definition styles read: a MapBasic style as its
 * kind under "type" and its fields, e.g. {"type": "MapBasicTextStyle", "mapBasicFontStyle": {...}},
 * a style read from a named style resource as {"name": path, "type": "NamedStyle"}.
 */
public final class StyleWriter {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonGenerator m_jsonGenerator;
    private final JacksonWriter m_jacksonWriter;

    public StyleWriter(JsonGenerator jsonGenerator) {
        m_jsonGenerator = jsonGenerator;
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * A style of any other kind is refused with IllegalArgumentException.
     */
    public void write(IStyle style) {
        if (style instanceof AbstractNamedStyle) {
            m_jacksonWriter.writeStartObject();
            m_jacksonWriter.writeStringField("name", ((AbstractNamedStyle) style).getPath());
            m_jacksonWriter.writeStringField("type", "NamedStyle");
            m_jacksonWriter.writeEndObject();
            return;
        }
        if (style == null || style.getClass().getPackage() != MapBasicTextStyle.class.getPackage()) {
            throw new IllegalArgumentException("Unsupported style: " + (style == null ? null : style.getClass().getSimpleName()));
        }
        // The model's fields are those of the definition style of the same name.
        ObjectNode json = MAPPER.createObjectNode().put("type", style.getClass().getSimpleName());
        json.setAll((ObjectNode) MAPPER.valueToTree(style));
        try {
            MAPPER.writeTree(m_jsonGenerator, json);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
