/*
 * Writes a mapping configuration as a "definition" object holding an optional image cache block,
 * the map resolution and the named resource type, all through JacksonWriter and
 * NamedResourceTypeWriter on one shared generator, then flushes.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.mapping.configuration.ImageCacheConfig;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

/**
 * Provides functionality for converting content from objects of type
 * MappingConfigurationDefinition into json content.
 * The format is following: <br>
 * {
 *   "definition": {
 *   "imageCache": {
 *     "accessBaseUrl": "string",
 *     "directory": "string",
 *     "fileExpire": 270,
 *     "scanInterval": 256
 *   },
 *   "mapResolution": 96,
 *   "namedResourceType": "string"
 *   }
 * }
 */
public final class NamedMappingConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<MappingConfigurationDefinition> {

  private static final String DEFINITION = "definition";
  private static final String IMAGE_CACHE = "imageCache";
  private static final String IMAGE_CACHE_ACCESS_BASE_URL = "accessBaseUrl";
  private static final String IMAGE_CACHE_DIRECTORY = "directory";
  private static final String IMAGE_CACHE_FILE_EXPIRE = "fileExpire";
  private static final String IMAGE_CACHE_SCAN_INTERVAL = "scanInterval";
  private static final String MAP_RESOLUTION = "mapResolution";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;

  NamedMappingConfigurationDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jacksonWriter = new JacksonWriter(jsonGenerator);
    m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
  }

  @Override
  public void write(final MappingConfigurationDefinition mappingConfigurationDefinition) {
    // A null definition becomes "definition": null and the generator is still flushed.
    if (mappingConfigurationDefinition != null) {
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

      final ImageCacheConfig imageCache = mappingConfigurationDefinition.getImageCache();
      // A missing image cache is written as "imageCache": null; mapResolution and
      // namedResourceType follow either way.
      if (imageCache != null) {
        m_jacksonWriter.writeObjectFieldStart(IMAGE_CACHE);

        // These two use writeStringField, not the empty-string-for-null variant that the label
        // writers use for their strings.
        m_jacksonWriter.writeStringField(IMAGE_CACHE_ACCESS_BASE_URL, imageCache.getAccessBaseUrl());
        m_jacksonWriter.writeStringField(IMAGE_CACHE_DIRECTORY, imageCache.getDirectory());
        // intValue is called directly, so fileExpire and scanInterval must be non-null whenever an
        // image cache is present; a value of 270 is written as the number 270.
        m_jacksonWriter.writeNumberField(IMAGE_CACHE_FILE_EXPIRE, imageCache.getFileExpire().intValue());
        m_jacksonWriter.writeNumberField(IMAGE_CACHE_SCAN_INTERVAL, imageCache.getScanInterval().intValue());

        m_jacksonWriter.writeEndObject();
      } else {
        m_jacksonWriter.writeNullField(IMAGE_CACHE);
      }

      // mapResolution is dereferenced even when the image cache is null, so every non-null
      // definition needs a resolution, for example 96.
      m_jacksonWriter.writeNumberField(MAP_RESOLUTION, mappingConfigurationDefinition.getMapResolution().intValue());

      m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, mappingConfigurationDefinition.getNamedResourceType());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }

    m_jacksonWriter.flush();
  }
}
