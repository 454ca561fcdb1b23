/*
 * Creates a DescriptionResponseWriter over a new Jackson generator, either for a character Writer
 * or for a byte OutputStream, with both made from one shared static JsonFactory.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public final class DescriptionResponseWriterFactory {

    private final static JsonFactory JSON_FACTORY = new JsonFactory();

    /**
     * Static methods only; no instances are made.
     */
    private DescriptionResponseWriterFactory() {}

    public static DescriptionResponseWriter createWriter(Writer writer) {
        try {
            JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(writer);
            return new DescriptionResponseWriter(jsonGenerator);
        }
        catch (IOException e) {
            // The IOException from creating the generator is rethrown unchecked, so callers need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static DescriptionResponseWriter createWriter(OutputStream outputStream) {
        try {
            JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(outputStream);
            return new DescriptionResponseWriter(jsonGenerator);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
