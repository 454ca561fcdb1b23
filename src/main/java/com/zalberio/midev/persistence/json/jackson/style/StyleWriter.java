package com.zalberio.midev.persistence.json.jackson.style;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.style.v1.MapBasicFontStyle;
import com.zalberio.midev.service.style.v1.MapBasicTextStyle;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.resource.AbstractNamedStyle;

/**
 * Writes a style as a JSON value, in the form the definition styles read: a MapBasic text style as
 * {"type": "MapBasicTextStyle", "mapBasicFontStyle": {...}}, a style read from a named style
 * resource as {"name": path, "type": "NamedStyle"}.
 */
public final class StyleWriter {
    private final JacksonWriter m_jacksonWriter;

    public StyleWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * A style of any other kind is refused with IllegalArgumentException.
     */
    public void write(IStyle style) {
        if (!(style instanceof AbstractNamedStyle) && !(style instanceof MapBasicTextStyle)) {
            throw new IllegalArgumentException("Unsupported style: " + (style == null ? null : style.getClass().getSimpleName()));
        }
        m_jacksonWriter.writeStartObject();
        if (style instanceof AbstractNamedStyle) {
            m_jacksonWriter.writeStringField("name", ((AbstractNamedStyle) style).getPath());
            m_jacksonWriter.writeStringField("type", "NamedStyle");
        } else {
            m_jacksonWriter.writeStringField("type", "MapBasicTextStyle");
            MapBasicFontStyle font = ((MapBasicTextStyle) style).getMapBasicFontStyle();
            if (font != null) {
                m_jacksonWriter.writeObjectFieldStart("mapBasicFontStyle");
                m_jacksonWriter.writeStringField("fontName", font.getFontName());
                m_jacksonWriter.writeNumberField("size", font.getSize());
                m_jacksonWriter.writeNumberField("style", font.getStyle());
                m_jacksonWriter.writeStringField("foregroundColor", font.getForegroundColor());
                m_jacksonWriter.writeStringField("backgroundColor", font.getBackgroundColor());
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField("mapBasicFontStyle");
            }
        }
        m_jacksonWriter.writeEndObject();
    }
}
