/*
 * Streams attribute metadata through a JacksonWriter that wraps the caller's generator, so the
 * array is written wherever that generator currently stands; nothing here flushes or closes it.
 */
package com.zalberio.midev.persistence.json.jackson.feature;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.json.AttributeDataTypeUtil;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;

/**
 * Writes the attribute definitions of a feature collection as a JSON array of
 * {"name", "type", "readOnly", "nullable"} objects, in the collection's order.
 */
public final class MetadataWriter {
    /**
     * Shares the generator passed in, so this output interleaves with anything else written to
     * that generator.
     */
    private final JacksonWriter m_jacksonWriter;

    public MetadataWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
    }

    public void write(AttributeDefinitionCollection attributeDefinitions) {
        // An empty collection still yields an empty array.
        m_jacksonWriter.writeStartArray();
        for (IAttributeDefinition attributeDefinition : attributeDefinitions) {
            m_jacksonWriter.writeStartObject();
            m_jacksonWriter.writeStringField("name", attributeDefinition.getName());
            // The definition's data type is first mapped to the attribute data type used for JSON,
            // and that type's value() string is what gets written.
            m_jacksonWriter.writeStringField("type", AttributeDataTypeUtil.convertToAttributeDataType(attributeDefinition.getDataType()).value());
            m_jacksonWriter.writeBooleanField("readOnly", attributeDefinition.isReadOnly());
            m_jacksonWriter.writeBooleanField("nullable", attributeDefinition.isNullable());
            m_jacksonWriter.writeEndObject();
        }
        m_jacksonWriter.writeEndArray();
    }
}
