/*
 * Serializes feature collection metadata as a "featureCollection" field. Its value is an object
 * holding either a "featureCollectionMetadata" object or an explicit null. The JsonGenerator
 * passed to the constructor is shared by this class and its three helper writers, so their output
 * interleaves strictly in call order. Each helper must emit field/value pairs that fit inside the
 * object currently open. The caller must already have an object open, because the method begins
 * with a field name rather than a value.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.feature.definition.FeatureCollectionMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.persistence.json.jackson.feature.MetadataWriter;

/**
 * JSON writer for {@link com.zalberio.midev.feature.definition.FeatureCollectionMetadata} object in JSON format
 */
public final class FeatureCollectionWriter {

    private static final String FEATURE_COLLECTION = "featureCollection";
    private static final String FEATURE_COLLECTION_METADATA = "featureCollectionMetadata";
    private static final String ATTRIBUTE_DEFINITION_LIST = "attributeDefinitionList";
    private static final String ATTRIBUTE_DEFINITION = "attributeDefinition";
    private static final String COUNT = "count";
    private static final String SUPPORTS_ADD = "supportsAdd";

    private final JacksonWriter m_jacksonWriter;
    private final PrimaryKeyMetadataWriter m_primaryKeyMetadataWriter;
    private final EnvelopeWriter m_envelopeWriter;
    private final MetadataWriter m_metadataWriter;

    /**
     * Every helper wraps the same generator, which is what lets their fields land inside the
     * objects this class opens.
     */
    FeatureCollectionWriter(JsonGenerator jsonGenerator) {
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_metadataWriter = new MetadataWriter(jsonGenerator);
        m_primaryKeyMetadataWriter = new PrimaryKeyMetadataWriter(jsonGenerator);
        m_envelopeWriter = new EnvelopeWriter(jsonGenerator);
    }

    /**
     * Serializes featureCollectionMetadata to JSON
     * @param featureCollectionMetadata The featureCollectionMetadata to be marshalled. Can be null.
     */
    public void write(FeatureCollectionMetadata featureCollectionMetadata) {
        m_jacksonWriter.writeObjectFieldStart(FEATURE_COLLECTION);
        if (featureCollectionMetadata != null) {
            m_jacksonWriter.writeObjectFieldStart(FEATURE_COLLECTION_METADATA);
            AttributeDefinitionCollection attributeDefinitionCollection = featureCollectionMetadata.getAttributeDefinitionCollection();
            if (attributeDefinitionCollection != null) {
                m_jacksonWriter.writeObjectFieldStart(ATTRIBUTE_DEFINITION_LIST);
                // Exactly one value must follow this field name, and MetadataWriter supplies it,
                // so the list object becomes {"attributeDefinition": ...}.
                m_jacksonWriter.writeFieldName(ATTRIBUTE_DEFINITION);
                m_metadataWriter.write(attributeDefinitionCollection);
                m_jacksonWriter.writeEndObject();
            } else {
                m_jacksonWriter.writeNullField(ATTRIBUTE_DEFINITION_LIST);
            }
            // Unlike the attribute list, a null count omits the "count" key entirely rather than
            // writing null.
            if (featureCollectionMetadata.getCount() != null) {
                m_jacksonWriter.writeNumberField(COUNT, featureCollectionMetadata.getCount());
            }
            // Envelope and primary-key output goes between count and supportsAdd while the
            // metadata object is still open; reordering these calls changes the key order in the
            // JSON.
            m_envelopeWriter.write(featureCollectionMetadata.getEnvelope());
            m_primaryKeyMetadataWriter.write(featureCollectionMetadata.getPrimaryKeyMetadata());
            m_jacksonWriter.writeBooleanField(SUPPORTS_ADD, featureCollectionMetadata.isSupportsAdd());
            m_jacksonWriter.writeEndObject();
        } else {
            m_jacksonWriter.writeNullField(FEATURE_COLLECTION_METADATA);
        }
        m_jacksonWriter.writeEndObject();
        m_jacksonWriter.flush();
    }


}
