/*
 * Builds the writer that serializes a list of proxy results for one kind of operation. Each call
 * creates a new JSON generator on the given stream from one shared factory. It hands that
 * generator to the delete, describe or move writer, so the returned writer owns the generator and
 * writes straight to the stream.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.OutputStream;

/**
 * factory class for proxy result wrapper writer.
 */
public final class ProxyResultWrapperWriterFactory {

    /**
     * The one factory reused for every generator created here.
     */
    private static final JsonFactory JSON_FACTORY = new JsonFactory();

    /**
     * The private constructor means only the static method is used.
     */
    private ProxyResultWrapperWriterFactory() {

    }

    /**
     * Create proxy result wrapper writer.
     *
     * @param proxyResultWrapperType - ProxyResultWrapperType. cannot be null.
     * @param outputStream - OutputStream, cannot be null.
     * @return ProxyResultWrapperWriter
     */
    public static ProxyResultWrapperWriter createWriter(final ProxyResultWrapperType proxyResultWrapperType,
                                                        final OutputStream outputStream) {
        try {
            // Creating the generator can throw IOException, which the catch wraps in an unchecked
            // RuntimeException so callers need not declare it.
            final JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(outputStream);
            final ProxyResultWrapperWriter proxyResultWrapperWriter;

            switch (proxyResultWrapperType) {
                case DELETE:
                    proxyResultWrapperWriter = new DeleteNamedResourceResultWriter(jsonGenerator);
                    break;
                case DESCRIBE:
                    proxyResultWrapperWriter = new DescriptionResponseWriter(jsonGenerator);
                    break;
                case MOVE:
                    proxyResultWrapperWriter = new MoveNamedResourceResultWriter(jsonGenerator);
                    break;
                default:
                    // Reached for an enum constant with no case above.
                    throw new WritingJSONException("Unsupported proxy result wrapper type.");
            }

            return proxyResultWrapperWriter;
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
