package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * Maps each NamedResourceType to a new writer bound to the given generator. Only static use is
 * possible, because the constructor is private.
 */
public final class NamedResourceDefinitionWriterFactory {

  private NamedResourceDefinitionWriterFactory() {
  }

  /**
   * Returns a raw NamedResourceDefinitionWriter, so callers pass a definition whose type matches
   * the chosen writer. Each call builds a fresh writer and keeps no instance.
   */
  public static NamedResourceDefinitionWriter createWriter(final NamedResourceType namedResourceType, final JsonGenerator jsonGenerator) {
    // Switching on a null enum throws NullPointerException, so namedResourceType must be non-null.
    switch (namedResourceType) {
      case NAMED_FEATURE_CONFIGURATION:
        return new NamedFeatureConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_MAPPING_CONFIGURATION:
        return new NamedMappingConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_ANALYST_CONFIGURATION:
        return new NamedAnalystConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_WFS_CONFIGURATION:
        return new NamedWFSConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_WMS_CONFIGURATION:
        return new NamedWMSConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_WMTS_CONFIGURATION:
        return new NamedWMTSConfigurationDefinitionWriter(jsonGenerator);
      case NAMED_CONNECTION:
        return new NamedConnectionDefinitionWriter(jsonGenerator);
      case NAMED_TABLE:
        return new NamedTableDefinitionWriter(jsonGenerator);
      case NAMED_TILE:
        return new NamedTileDefinitionWriter(jsonGenerator);
      case NAMED_RESOURCE_METADATA:
        return new NamedResourceMetadataDefinitionWriter(jsonGenerator);
      case NAMED_WMTS_LAYER:
        return new NamedWMTSLayerDefinitionWriter(jsonGenerator);
      // Feature label sources and label layers get separate writers. The layer writer nests label
      // sources in an array under "layer", while this one writes a single source at the top of
      // "definition".
      case NAMED_FEATURE_LABEL_SOURCE:
        return new NamedLabelResourcesDefinitionWriter(jsonGenerator);
      case NAMED_LABEL_LAYER:
        return new NamedLabelLayerDefinitionWriter(jsonGenerator);
      case NAMED_DATA_BIND:
        return new NamedDataBindDefinitionWriter(jsonGenerator);
      case NAMED_EXTERNAL_ROUTING_CONFIGURATION:
        return new NamedExternalRoutingConfigDefinitionWriter(jsonGenerator);
      case NAMED_EXTERNAL_GEOCODING_CONFIGURATION:
        return new NamedExternalGeocodingConfigDefinitionWriter(jsonGenerator);
      case NAMED_EXTERNAL_TILING_CONFIGURATION:
        return new NamedExternalTilingConfigDefinitionWriter(jsonGenerator);
      case NAMED_EXTERNAL_WMS_CONFIGURATION:
          return new NamedExternalWMSConfigDefinitionWriter(jsonGenerator);
      case NAMED_PRINT_TEMPLATE:
        return new NamedPrintTemplateDefinitionWriter(jsonGenerator);
      case NAMED_FUNCTIONALITY_PROFILE:
        return new NamedFunctionalityProfileDefinitionWriter(jsonGenerator);
      case NAMED_PROJECT:
        return new NamedProjectDefinitionWriter(jsonGenerator);
      case NAMED_WFS_FEATURE_TYPE:
        return new NamedWFSFeatureTypeDefinitionWriter(jsonGenerator);
      case NAMED_MAP_TILING_CONFIGURATION:
        return new NamedMapTilingConfigurationDefinitionWriter(jsonGenerator);
      // Any type without a case yields null, so the result must be checked before write is called.
      default:
        return null;
    }
  }
}
