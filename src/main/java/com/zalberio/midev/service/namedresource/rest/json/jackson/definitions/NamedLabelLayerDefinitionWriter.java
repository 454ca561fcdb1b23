/*
 * Serializes a label layer definition as a nested "definition" JSON object on a shared
 * JsonGenerator, going from the definition down to its layer and then to each label source in
 * turn. Every helper writer is built on the same generator as the JacksonWriter, so their output
 * lands in the stream in call order, between the start and end calls issued here. A null
 * definition, layer, table or theme list is written as a JSON null field rather than left out,
 * while a null label-source list still produces an empty array. The generator is flushed once,
 * after the whole definition.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.layers.LabelLayer;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.LabelPropertiesWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ThemesWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.VisibilityConstraintsWriter;

/**
 * Provides functionality for writing content for
 * the @see LabelLayerDefinition object into json content.
 * The format is following:<br>
 *  {
 *    "definition": {
 *      "layer": {
 *        "description": "string",
 *        "labelSource": [
 *          {
 *            "labelProperties": {
 *              "angle": <number>,
 *              "fontProperties": {
 *                "size": <number>,
 *                "style": "string",
 *                "weight": "string"
 *              },
 *              "fontColor": "string",
 *              "visibilityScale": {
 *                "high": <number>,
 *                "low": <number>
 *              },
 *              "labelArrangements": {
 *                "point": {
 *                  "listenerStyle": "string"
 *                },
 *                "line": {
 *                  "avoidCrossings": <boolean>,
 *                  "placement": "string",
 *                  "stacking": true
 *                },
 *                "bestPosition": {
 *                  "pointCandidate": "string",
 *                  "linearCandidate": "string",
 *                  "pointAnchor": "string"
 *                },
 *                "polygon": {
 *                  "placement": "string"
 *                }
 *              },
 *              "allowOverlap": <boolean>,
 *              "autoPosition": <boolean>
 *            },
 *            "name": "string",
 *            "renderable": <boolean>,
 *            "resourceId": "string",
 *            "table": {
 *              "name": "string",
 *              "type": "string"
 *            },
 *            "themeList": {
 *              "nullTheme": {
 *                "pointStyle": {
 *                  "anchorPoint": {
 *                    "x": <number>,
 *                    "y": <number>
 *                  },
 *                  "backgroundColour": "string",
 *                  "pointNumber": <number>
 *                },
 *                "enableResourceId": <boolean>,
 *                "fontProperties": {
 *                  "size": <number>,
 *                  "style": "string",
 *                  "weight": "string"
 *                },
 *                "fontColour": "string",
 *                "exclusionExteriorEdgeColour": "string",
 *                "exclusionInteriorFillColour": "string",
 *                "exclusionExtendRight": <number>,
 *                "exclusionExtendLeft": <number>,
 *                "exclusionExtendTop": <number>,
 *                "exclusionExtendBottom": <number>,
 *                "exclusionBehaviour": "string"
 *              },
 *              "blockThemes":[  
 *                 {  
 *                    "blockValue":{  
 *                       "single":{  
 *                          "value":"string"
 *                       },
 *                       "range":{  
 *                          "high":<number>,
 *                          "low":<number>
 *                       },
 *                       "seekComparison":"GREATER_THAN|EQUAL|LESS_THAN|NOT_EQUAL"
 *                    },
 *                    "pointStyle":{  
 *                      "anchorPoint": {
 *                          "x": <number>,
 *                         "y": <number>
 *                      },
 *                      "backgroundColour": "string",
 *                      "pointNumber": <number>
 *                    },
 *                    "enableResourceId":<boolean>,
 *                    "fontStyle":{  
 *                       "size":<number>,
 *                       "style":"integer:0|1|2|3|4|5|6",
 *                       "weight":"integer:0|1"
 *                    },
 *                    "fontColour":"string",
 *                    "exclusionExtendBottom":<number>,
 *                    "exclusionExtendLeft":<number>,
 *                    "exclusionExtendRight":<number>,
 *                    "exclusionExtendTop":<number>,
 *                    "exclusionExteriorEdgeColour":"string",
 *                    "exclusionInteriorFillColour":"string",
 *                    "exclusionBehaviour":"STYLE|REPLACE"
 *                 }
 *               ]
 *           "type": "string"
 *         },
 *        "renderable": <boolean>,
 *        "type": "string"
 *      },
 *      "namedResourceType": "string"
 *    }
 *  }
 */
public final class NamedLabelLayerDefinitionWriter extends NamedResourceDefinitionWriter<LabelLayerDefinition> {

  /**
   * Keys repeat across constants because they are written into different objects: "name" goes into
   * both the label source and its table, and "type" goes into the source, its table and the layer
   * itself.
   */
  private static final String DEFINITION = "definition";
  private static final String LABEL_LAYER = "layer";
  private static final String LABEL_LAYER_DESCRIPTION = "description";
  private static final String LABEL_LAYER_LABEL_SOURCE = "labelSource";
  private static final String LABEL_PROPERTIES = "labelProperties";
  private static final String LABEL_NAME = "name";
  private static final String IS_LABEL_RENDERABLE = "renderable";
  private static final String LABEL_TABLE = "table";
  private static final String LABEL_TABLE_NAME = "name";
  private static final String LABEL_TABLE_TYPE = "type";
  private static final String LABEL_THEME_LIST = "themeList";
  private static final String LABEL_TYPE = "type";
  private static final String RESOURCE_ID = "resourceId";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

  /**
   * All five collaborators wrap the same generator, so they share its write position and nesting
   * state, and any start written by one must be closed in the same object context.
   */
  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;
  private final VisibilityConstraintsWriter m_visibilityConstraintsWriter;
  private final LabelPropertiesWriter m_labelPropertiesWriter;
  private final ThemesWriter m_themesWriter;

  /**
   * Package-private, so instances come from NamedResourceDefinitionWriterFactory. The generator
   * must sit where a field name is allowed, because write begins with an object field.
   */
  NamedLabelLayerDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jacksonWriter = new JacksonWriter(jsonGenerator);
    m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    m_visibilityConstraintsWriter = new VisibilityConstraintsWriter(jsonGenerator);
    m_labelPropertiesWriter = new LabelPropertiesWriter(jsonGenerator);
    m_themesWriter = new ThemesWriter(jsonGenerator);
  }

  /**
   * Emits "definition" as a field of the object the caller has already opened. Each
   * writeObjectFieldStart or writeArrayFieldStart below is paired with an end call in the same
   * branch, which keeps the nesting balanced for whatever the caller writes next.
   */
  @Override
  public void write(final LabelLayerDefinition labelLayerDefinition) {
    // A null definition still yields a key, written as "definition": null, and the flush at the
    // end runs in this case too.
    if (labelLayerDefinition != null) {
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

      final LabelLayer layer = labelLayerDefinition.getLayer();
      // A null layer writes "layer": null, yet namedResourceType is still written afterwards
      // inside the same definition object.
      if (layer != null) {
        m_jacksonWriter.writeObjectFieldStart(LABEL_LAYER);

          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_LAYER_DESCRIPTION, layer.getDescription());

          // The array is opened before the null check, so a layer with no label-source list still
          // gets "labelSource": [] and never a missing or null key.
          m_jacksonWriter.writeArrayFieldStart(LABEL_LAYER_LABEL_SOURCE);
          if (layer.getLabelSource() != null) {
            for (final LabelSource labelSource : layer.getLabelSource()) {
              // Each label source becomes its own anonymous object in the array. The properties
              // writer is handed the key to write under, unlike the feature label source writer,
              // which passes null.
              m_jacksonWriter.writeStartObject();

              m_labelPropertiesWriter.write(LABEL_PROPERTIES, labelSource.getLabelProperties());

              m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_NAME, labelSource.getName());

              // A Boolean that is null is written as false. For example, a source with renderable
              // unset produces "renderable": false, not null.
              m_jacksonWriter.writeBooleanField(IS_LABEL_RENDERABLE, labelSource.getRenderable() != null ? labelSource.getRenderable() : false);

              // resourceId is only written for sources that are NamedLabelSourceRefDefinition
              // instances. Other sources get no resourceId key at all, not even an empty one.
              if (labelSource instanceof NamedLabelSourceRefDefinition) {
                final NamedLabelSourceRefDefinition namedLabelSource = (NamedLabelSourceRefDefinition) labelSource;
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(RESOURCE_ID, namedLabelSource.getResourceId());
              }

              final NamedTable labelTable = labelSource.getTable();
              // A present table becomes an object with name and type; an absent one is written
              // explicitly as "table": null.
              if (labelTable != null) {
                m_jacksonWriter.writeObjectFieldStart(LABEL_TABLE);

                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TABLE_NAME, labelTable.getName());
                m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TABLE_TYPE, labelTable.getType());

                m_jacksonWriter.writeEndObject();
              } else {
                m_jacksonWriter.writeNullField(LABEL_TABLE);
              }

              final LabelThemeList labelThemeList = labelSource.getThemeList();
              if (labelThemeList != null) {
                // The themeList object is opened and closed here, and ThemesWriter only fills in
                // its contents, so the start and end calls must stay around that call.
                m_jacksonWriter.writeObjectFieldStart(LABEL_THEME_LIST);
                m_themesWriter.writeLabelThemeList(labelThemeList);
                m_jacksonWriter.writeEndObject();
              } else {
                m_jacksonWriter.writeNullField(LABEL_THEME_LIST);
              }

              m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TYPE, labelSource.getType());

              // Whatever the visibility writer emits lands inside the current label-source object,
              // because it runs before that object is closed.
              m_visibilityConstraintsWriter.write(labelSource.getVisibilityConstraintList());

              m_jacksonWriter.writeEndObject();
            }
          }

          // Closes the array opened above; it must match that start even when no sources were
          // written.
          m_jacksonWriter.writeEndArray();

          // Layer-level renderable and type reuse the same keys as the source level, but they land
          // in the layer object after the array.
          m_jacksonWriter.writeBooleanField(IS_LABEL_RENDERABLE, layer.isRenderable());

          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TYPE, layer.getType());

          m_visibilityConstraintsWriter.write(layer.getVisibilityConstraintList());

          m_jacksonWriter.writeEndObject();
      } else {
        m_jacksonWriter.writeNullField(LABEL_LAYER);
      }

      // Placed after the layer object closes, so namedResourceType is a sibling of "layer" inside
      // "definition".
      m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, labelLayerDefinition.getNamedResourceType());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }

    // Flushing here pushes the completed definition out of the generator's buffer, whether a full
    // object or a null field was written.
    m_jacksonWriter.flush();
  }
}
