/*
 * Writes styles into an open JSON object under a field name. A style that is a named resource is
 * written as a small reference object holding its path and the type "NamedStyle". Any other IStyle
 * is handed to the persistence-layer StyleWriter, which shares the same generator, so both writers
 * append to one stream in order. The second write overload first turns a definition Style into an
 * IStyle inside a repository session and then uses the same delegate. Each public write ends with
 * a flush.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.style.Style;
import com.zalberio.midev.namedresource.service.definition.style.StyleUnmarshaller;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.repository.Repository;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.resource.NamedAreaStyle;
import com.zalberio.midev.style.resource.NamedCompositeStyle;
import com.zalberio.midev.style.resource.NamedGridStyle;
import com.zalberio.midev.style.resource.NamedLineStyle;
import com.zalberio.midev.style.resource.NamedPointStyle;
import com.zalberio.midev.style.resource.NamedRasterStyle;
import com.zalberio.midev.style.resource.NamedTextStyle;

/**
 * Class to output JSON of a Style
 */
public final class StyleWriter {
    /**
     * Writes field names, the reference objects for named styles and null fields.
     */
    private final JacksonWriter m_jacksonWriter;
    /**
     * Delegate that writes a full style body. It shares the generator, so its output lands right
     * after the field name written just before it.
     */
    private final com.zalberio.midev.persistence.json.jackson.style.StyleWriter m_lisdkStyleWriter;

    private static final String STYLE = "style";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String TYPE_NAMEDSTYLE = "NamedStyle";

    /**
     * Create a StyleWriter for the supplied JSONGenerator
     *
     * @param jsonGenerator JSONGenerator
     */
    StyleWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_lisdkStyleWriter = new com.zalberio.midev.persistence.json.jackson.style.StyleWriter(jsonGenerator);
    }

    /**
     * Write a Style for the supplied key
     *
     * @param style Style
     * @param key   Key
     */
    public void write(final IStyle style, final String key) {
        // A null key falls back to "style", so write(s, null) produces "style": ... in the output.
        final String keyName = key != null ? key : STYLE;

        if (style != null) {
            // Named resources are written by reference instead of being expanded. This check comes
            // first because a named style is also an IStyle and would otherwise go to the
            // delegate.
            if (style instanceof INamedResource) {
                // Write Style as NamedResource reference
                writeNamedResourceStyle(style, keyName);
            } else {
                // Write Style using LIS Writer
                m_jacksonWriter.writeFieldName(keyName);
                // The field name is written first because the delegate writes only the value.
                m_lisdkStyleWriter.write(style);
            }


        } else {
            m_jacksonWriter.writeNullField(keyName);
        }

        m_jacksonWriter.flush();
    }

    /**
     * Write a NamedResource Style for the supplied key
     *
     * @param style Style
     * @param key   Key
     */
    private void writeNamedResourceStyle(final IStyle style, final String key) {
        // Each branch writes {"name": path, "type": "NamedStyle"} under the key. For example, a
        // point style with path /Styles/Red gives "style": {"name": "/Styles/Red", "type":
        // "NamedStyle"}. If the style matches none of the seven classes, nothing is written for
        // the key.
        if (style instanceof NamedPointStyle) {
            final NamedPointStyle ps = (NamedPointStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, ps.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedLineStyle) {
            final NamedLineStyle ls = (NamedLineStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, ls.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedGridStyle) {
            final NamedGridStyle rs = (NamedGridStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, rs.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedTextStyle) {
            final NamedTextStyle ts = (NamedTextStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, ts.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedRasterStyle) {
            final NamedRasterStyle rs = (NamedRasterStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, rs.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedCompositeStyle) {
            final NamedCompositeStyle cs = (NamedCompositeStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, cs.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        } else if (style instanceof NamedAreaStyle) {
            final NamedAreaStyle as = (NamedAreaStyle)style;
            m_jacksonWriter.writeObjectFieldStart(key);
            m_jacksonWriter.writeStringField(NAME, as.getPath());
            m_jacksonWriter.writeStringField(TYPE, TYPE_NAMEDSTYLE);
            m_jacksonWriter.writeEndObject();
        }
    }


    /**
     * Write a Style as an element
     *
     * @param style Style
     */
    public void write(final Style style) {
        if (style != null) {
            // Use Unmarshaller to convert Style to IStyle in LISDK style system
            try {
                // The session from Repository.login() lives only for the unmarshal and the write.
                // Try-with-resources closes it before the catch runs.
                try (Session session = Repository.login()) {
                    final StyleUnmarshaller unmarshaller = new StyleUnmarshaller(session);
                    final IStyle unmarshalledStyle = unmarshaller.unmarshal(style);

                    // This overload always uses the "style" key, because it takes no key
                    // parameter.
                    m_jacksonWriter.writeFieldName(StyleWriter.STYLE);
                    m_lisdkStyleWriter.write(unmarshalledStyle);
                }
            } catch (Exception ex) {
                // Any failure, whether from login, unmarshalling or writing, becomes a
                // WritingJSONException carrying only the message. The original exception's type
                // and stack trace are not passed on.
                throw new WritingJSONException(ex.getMessage());
            }
        } else {
            m_jacksonWriter.writeNullField(StyleWriter.STYLE);
        }

        m_jacksonWriter.flush();
    }
}
