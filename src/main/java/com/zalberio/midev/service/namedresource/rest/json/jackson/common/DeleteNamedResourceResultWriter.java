/*
 * Serializes delete results as JSON, either as a single result wrapped in its own object or as a
 * list of per-resource outcomes. In the list, each entry carries the resource name plus either its
 * error or its result. A result's fields are a status code and reason derived from the deleted
 * flag, the names of resources that still reference it, and the flag itself. The private writer
 * emits fields only, so each public method opens and closes the surrounding object.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.DeleteNamedResourceResult;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.ProxyResultWrapper;
import com.zalberio.midev.service.namedresource.rest.json.jackson.messages.ExceptionsWriter;

import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Given a Jackson JsonGenerator, serializes an DeleteNamedResourceResult model object.
 */
public final class DeleteNamedResourceResultWriter extends ProxyResultWrapperWriter<DeleteNamedResourceResult> {

    private static final String NAME = "name";
    private static final String REFERENCING_RESOURCE = "referencingResource";
    /**
     * The JSON key for the deleted flag is status, which is separate from statusCode and
     * statusReason.
     */
    private static final String IS_DELETED = "status";
    private static final String STATUS_CODE_PROPERTY = "statusCode";
    private static final String STATUS_REASON_PROPERTY = "statusReason";

    private final JacksonWriter m_jacksonWriter;
    private final ExceptionsWriter  m_exceptionsWriter;

    public DeleteNamedResourceResultWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_exceptionsWriter = new ExceptionsWriter(jsonGenerator);
    }

    /**
     * Writes fields only, into an object the caller has already opened. A deleted result gives
     * statusCode 200 and statusReason OK; a result that was not deleted gives 409 and Conflict.
     */
    private void writeDeleteNamedResourceResult(DeleteNamedResourceResult deleteNamedResourceResult) {
        Response.Status status;
        
        if(deleteNamedResourceResult.isDeleted()) {
            status = Response.Status.OK;
        } else {
            status = Response.Status.CONFLICT;
        }

        m_jacksonWriter.writeNumberField(STATUS_CODE_PROPERTY, status.getStatusCode());
        m_jacksonWriter.writeStringField(STATUS_REASON_PROPERTY, status.getReasonPhrase());

        writeResources(REFERENCING_RESOURCE, deleteNamedResourceResult.getRefs());
        m_jacksonWriter.writeBooleanField(IS_DELETED, deleteNamedResourceResult.isDeleted());

        m_jacksonWriter.flush();
    }

    public void writeDeleteNamedResourceResultAsObject(DeleteNamedResourceResult deleteNamedResourceResult) {
        m_jacksonWriter.writeStartObject();
        writeDeleteNamedResourceResult(deleteNamedResourceResult);
        m_jacksonWriter.writeEndObject();

        m_jacksonWriter.flush();
    }

    /**
     * The array field is always written, and null or empty resources give [].
     */
    private void writeResources(String key, List<String> resources) {
        m_jacksonWriter.writeArrayFieldStart(key);
        if(resources != null) {
            for (String resource : resources) {
                m_jacksonWriter.writeString(resource);
            }
        }
        m_jacksonWriter.writeEndArray();

        m_jacksonWriter.flush();
    }

    @Override
    public void write(List<ProxyResultWrapper<DeleteNamedResourceResult>> proxyResultWrapperList) {
        // A null list writes nothing, not even an empty array, and skips the flush.
        if(proxyResultWrapperList != null) {
            m_jacksonWriter.writeStartArray();

            for (ProxyResultWrapper<DeleteNamedResourceResult> proxyResultWrapper : proxyResultWrapperList) {
                m_jacksonWriter.writeStartObject();
                m_jacksonWriter.writeStringField(NAME, proxyResultWrapper.getName());

                // An exception takes precedence over the result, and the result is not written for
                // that entry.
                if(proxyResultWrapper.getException() != null) {
                    m_exceptionsWriter.write(proxyResultWrapper.getException());
                } else {
                    writeDeleteNamedResourceResult(proxyResultWrapper.getResult());
                }

                m_jacksonWriter.writeEndObject();
            }

            m_jacksonWriter.writeEndArray();
            m_jacksonWriter.flush();
        }
    }
}
