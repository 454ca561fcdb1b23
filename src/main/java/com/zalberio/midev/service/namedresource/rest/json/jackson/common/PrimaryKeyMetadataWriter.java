/*
 * Writes a primary key description into an open JSON object, either as a "KeyDefinition" object or
 * as a null field when no metadata is given. The public write method first emits the key type,
 * converted through convertToKeyType and written as KeyType's value. It then writes an
 * "attributes" array of attribute names and flushes the generator. The caller must already be
 * inside a JSON object, because everything is written as named fields.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

/**
 * Helper class to write PrimaryKeyMetadata element.
 */
public final class PrimaryKeyMetadataWriter {
    /**
     * Wraps the generator given to the constructor, and every write goes through it.
     */
    private final JacksonWriter m_jacksonWriter;

    private static final String TYPE =  "type";
    private static final String KEY_DEFINITION = "KeyDefinition";
    private static final String ATTRIBUTES = "attributes";

    /**
     *
     * @param jsonGenerator - JSONGenerator. cannot be null.
     */
    public PrimaryKeyMetadataWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    /**
     *
     * @param primaryKeyMetadata - primaryKeyMetadata partial element.
     */
    public void write(final PrimaryKeyMetadata primaryKeyMetadata) {
        if (primaryKeyMetadata != null) {
            m_jacksonWriter.writeObjectFieldStart(KEY_DEFINITION);
            m_jacksonWriter.writeStringField(TYPE, convertToKeyType(primaryKeyMetadata).value());

            m_jacksonWriter.writeArrayFieldStart(ATTRIBUTES);
            if (primaryKeyMetadata != null) {
                // Only attribute names are written, and null entries are skipped, so attributes
                // id, null and code produce ["id","code"].
                for (final IAttributeDefinition attributeDefinition : primaryKeyMetadata.getAttributes()) {
                    if (attributeDefinition != null) {
                        m_jacksonWriter.writeString(attributeDefinition.getName());
                    }
                }
            }
            m_jacksonWriter.writeEndArray();

            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(KEY_DEFINITION);
        }

        // The flush runs in both branches, so the output reaches the stream after every call.
        m_jacksonWriter.flush();
    }



    /**
     * Convert PrimaryKeyMetadata enum into corresponding KeyType enum.
     * @param primaryKeyMetadata - primary key metadata. cannot be null.
     * @return KeyType - KeyType enum.
     */
    private KeyType convertToKeyType(final PrimaryKeyMetadata primaryKeyMetadata) {
        final KeyType keyType;
        // Maps each source key type to the KeyType constant of the same name. Any other value
        // throws UnsupportedOperationException naming that value.
        switch (primaryKeyMetadata.getKeyType()) {
            case NONE:
                keyType = KeyType.NONE;
                break;
            case IMPLICIT:
                keyType = KeyType.IMPLICIT;
                break;
            case EXPLICIT:
                keyType = KeyType.EXPLICIT;
                break;
            default:
                throw new UnsupportedOperationException("Invalid key type: " + primaryKeyMetadata.getKeyType());

        }

        return keyType;
    }
}
