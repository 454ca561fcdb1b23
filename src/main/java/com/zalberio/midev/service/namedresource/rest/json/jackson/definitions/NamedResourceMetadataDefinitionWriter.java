/*
 * Writes resource metadata as a "definition" object with description, a keywords array, the named
 * resource type and resourceId, then flushes the generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

import java.util.List;

/**
 * Provides functionality for converting content from objects of type
 * MetadataDefinition into json content.
 * The format is following:<br>
 * {
 *   "definition": {
 *   "description": "string",
 *   "keywords": [
 *   "string"
 *   ],
 *   "namedResourceType": "string",
 *   "resourceId": "string"
 *   }
 * }
 */
public final class NamedResourceMetadataDefinitionWriter extends NamedResourceDefinitionWriter<MetadataDefinition> {

  private static final String DEFINITION = "definition";

  private static final String DESCRIPTION = "description";
  private static final String KEYWORDS = "keywords";
  private static final String RESOURCE_ID = "resourceId";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;

  NamedResourceMetadataDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jacksonWriter = new JacksonWriter(jsonGenerator);
    m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
  }

  @Override
  public void write(final MetadataDefinition metadataDefinition) {
    // A null metadata definition writes "definition": null, and the flush below still runs.
    if (metadataDefinition != null) {
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

      m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(DESCRIPTION, metadataDefinition.getDescription());

      // The array is opened before the null check, so a missing keyword list is written as
      // "keywords": []. Each keyword is written as a bare string element, in list order.
      m_jacksonWriter.writeArrayFieldStart(KEYWORDS);
      final List<String> keywords = metadataDefinition.getKeywords();
      if (keywords != null) {
        for (final String keyword : keywords) {
          m_jacksonWriter.writeString(keyword);
        }
      }
      m_jacksonWriter.writeEndArray();

      m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, metadataDefinition.getNamedResourceType());

      // resourceId uses plain writeStringField, unlike description, which goes through the
      // empty-string-for-null variant.
      m_jacksonWriter.writeStringField(RESOURCE_ID, metadataDefinition.getResourceId());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }

    // Flushes in both branches, after "definition" has been closed or written as null.
    m_jacksonWriter.flush();
  }
}
