/*
 * Writes an import-workspace result as a standalone JSON object with a "createdResources" map from
 * resource name to type string and an "error" string; a null result produces no output at all.
 * Because it opens with writeStartObject, the generator must be at a point where a value is
 * allowed, such as the top level or inside an array.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.mws.ImportWorkspaceResult;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

import java.util.Map;

/**
 * Writer for com.fasterxml.jackson.core.JsonGenerator to generate ImportWorkspaceResult in JSON format
 */
public final class ImportWorkspaceResultWriter {

    private static final String CREATED_RESOURCES = "createdResources";
    private static final String ERROR = "error";

    private final JacksonWriter m_jacksonWriter;

    /**
     * Constructor
     * @param jsonGenerator Jackson's JSON generator
     */
    public ImportWorkspaceResultWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     * Serializes ImportWorkspace Result to JSON
     * @param importWorkspaceResult The ImportWorkspaceResult to be marshalled. Can be null
     */
    public void write(ImportWorkspaceResult importWorkspaceResult) {
        if (importWorkspaceResult != null) {
            m_jacksonWriter.writeStartObject();
            Map<String, NamedResourceType> createdResources = importWorkspaceResult.getCreatedResources();
            // An empty or null map omits "createdResources" entirely instead of writing {} or
            // null. Otherwise each map key becomes a field whose value is the string
            // NamedResourceTypeWriter.toString gives for its type, in the map's iteration order.
            if (createdResources != null && createdResources.size() > 0) {
                m_jacksonWriter.writeObjectFieldStart(CREATED_RESOURCES);
                for (Map.Entry<String, NamedResourceType> entry : createdResources.entrySet()) {
                    m_jacksonWriter.writeStringField(entry.getKey(), NamedResourceTypeWriter.toString(entry.getValue()));
                }
                m_jacksonWriter.writeEndObject();
            }
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(ERROR, importWorkspaceResult.getError());
            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();
        }
    }

}
