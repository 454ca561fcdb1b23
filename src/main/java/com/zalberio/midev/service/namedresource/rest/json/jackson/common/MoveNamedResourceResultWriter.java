/*
 * Serializes a batch of move operations as a top-level JSON array with one object per wrapper,
 * each starting with the wrapper's name. A wrapper that carries an exception is written through
 * ExceptionsWriter. Otherwise the object gets statusCode 200 and statusReason "OK" from JAX-RS
 * Response.Status.OK, followed by cause, folders, moved and resources. A null list writes nothing,
 * not even an empty array.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.MoveNamedResourceResult;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.ProxyResultWrapper;
import com.zalberio.midev.service.namedresource.rest.json.jackson.messages.ExceptionsWriter;

import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Response;

/**
 * JSON writer for a List of {@link ProxyResultWrapper} objects. Each of ProxyResultWrapper objects contains a name
 * plus either a {@link MoveNamedResourceResult} or an exception; the exception is written when present.
 */
public final class MoveNamedResourceResultWriter extends ProxyResultWrapperWriter<MoveNamedResourceResult> {

    private static final String NAME = "name";
    private static final String CAUSE = "cause";
    private static final String FOLDERS = "folders";
    private static final String IS_MOVED = "moved";
    private static final String RESOURCES = "resources";
    public static final String STATUS_CODE_PROPERTY = "statusCode";
    public static final String STATUS_REASON_PROPERTY = "statusReason";

    private final JacksonWriter m_jacksonWriter;
    private final ExceptionsWriter m_exceptionsWriter;

    /**
     * Constructor
     * @param jsonGenerator Jackson JSON generator
     */
    public MoveNamedResourceResultWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_exceptionsWriter = new ExceptionsWriter(jsonGenerator);
    }

    /**
     * Expects a non-null result and an open object. The four keys are written in every case, and
     * writeResources renders null sets as empty arrays.
     */
    private void writeMoveNamedResourceResult(MoveNamedResourceResult moveNamedResourceResult) {
        writeResources(CAUSE, moveNamedResourceResult.getCause());
        writeResources(FOLDERS, moveNamedResourceResult.getFolders());
        m_jacksonWriter.writeBooleanField(IS_MOVED, moveNamedResourceResult.isMoved());
        writeResources(RESOURCES, moveNamedResourceResult.getResources());
        m_jacksonWriter.flush();
    }

    /**
     * Writes a string array under fieldName in the set's iteration order, so a set holding "a" and
     * "b" becomes ["a","b"] or ["b","a"] depending on the set type. A null set still opens and
     * closes the array, giving [].
     */
    private void writeResources(String fieldName, Set<String> resources) {
        m_jacksonWriter.writeArrayFieldStart(fieldName);
        if (resources != null) {
            for (String resource : resources) {
                m_jacksonWriter.writeString(resource);
            }
        }
        m_jacksonWriter.writeEndArray();
        m_jacksonWriter.flush();
    }

    @Override
    public void write(List<ProxyResultWrapper<MoveNamedResourceResult>> wrappers) {
        if (wrappers != null) {
            m_jacksonWriter.writeStartArray();
            for (ProxyResultWrapper<MoveNamedResourceResult> wrapper : wrappers) {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringField(NAME, wrapper.getName());
                // The exception takes priority: if a wrapper has one, no status or result fields
                // are written, whatever getResult() holds.
                if (wrapper.getException() != null) {
                    m_exceptionsWriter.write(wrapper.getException());
                } else {
                    // Successful entries get an explicit status pair, here 200 and "OK", alongside
                    // the result fields.
                    Response.Status status = Response.Status.OK;
                    m_jacksonWriter.writeNumberField(STATUS_CODE_PROPERTY, status.getStatusCode());
                    m_jacksonWriter.writeStringField(STATUS_REASON_PROPERTY, status.getReasonPhrase());
                    writeMoveNamedResourceResult(wrapper.getResult());
                }
                m_jacksonWriter.writeEndObject();
            }
            m_jacksonWriter.writeEndArray();
            m_jacksonWriter.flush();
        }
    }

}
