package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.MapTilingConfigurationDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

/**
 * {
 *  "definition": {
 *    "scope": {
 *      "crs": "EPSG:3857",
 *      "boundingBox": {
 *        "minX": -20037508.3427892,
 *        "maxX": 20037508.3427892,
 *        "minY": -20037508.3427892,
 *        "maxY": 20037508.3427892
 *        },
 *        "zoomLevels": {
 *          "from": 0,
 *          "to": 19
 *        }
 *      },
 *      "namedTileSourceId": "string",
 *      "temporalRange": {
 *        "type": "single",
 *        "single": "2013-07-31T15:08:30.000000000000Z"
 *      },
 *      "supportedTiles": ["png","hashPng"],
 *      "compressionQuality": 0-100,
 *      "generationMode": "CACHE",
 *      "mapInfoProperty": <MapInfoProperty as a String>,
 *      "modelIdentifier": "string",
 *      "crs": "string",
 *      "filterConfiguration": <FilterConfiguration as a String>,
 *      "defaultTheme": "string",
 *      "supportsThemeNames": true,
 *      "featureConfiguration": <FeatureConfiguration as a String>,
 *      "featureServiceSyntheticFields": <ListSyntheticField as a String>,
 *      "dataEnhancerConfiguration": <DataEnhancerConfiguration as a String>,
 *      "eventServiceConfiguration": <GeofenceEventServiceConfig as a String>
 *    }
 *  }
 */
public final class NamedMapTilingConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<MapTilingConfigurationDefinition> {

  private final JsonGenerator m_jsonGenerator;

  public NamedMapTilingConfigurationDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jsonGenerator = jsonGenerator;
  }

  /**
   * Writes only the field name, then the shared mapper emits the whole definition as that field's
   * value, so the JSON shape follows the mapper's configuration. There is no null branch and no
   * flush here, unlike the hand-written writers.
   */
  @Override
  public void write(final MapTilingConfigurationDefinition mapTilingConfigurationDefinition) {
    try {
      m_jsonGenerator.writeFieldName("definition");
      JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, mapTilingConfigurationDefinition);
    } catch (IOException e) {
      // IOException is wrapped as unchecked because write() declares no checked exceptions.
      throw new RuntimeException(e);
    }
  }
}
