package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.namedresource.service.definition.theme.LabelThemeList;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.LabelPropertiesWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.ThemesWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.VisibilityConstraintsWriter;

/**
 * Provides functionality for writing content for
 * the @see FeatureLabelSourceDefinition object into json content.
 * The format is following:<br>
 *   {
 *     "definition": {
 *       "labelProperties": {
 *         "angle": <number>,
 *           "fontProperties": {
 *             "size": <number>,
 *             "style": "string",
 *             "weight": "string"
 *           },
 *           "fontColor": "string",
 *           "visibilityScale": {
 *             "high": <number>,
 *             "low": <number>
 *           },
 *           "labelArrangements": {
 *             "point": {
 *               "listenerStyle": "string"
 *             },
 *             "line": {
 *               "avoidCrossings": <boolean>,
 *               "placement": "string",
 *               "stacking": true
 *             },
 *             "bestPosition": {
 *               "pointCandidate": "string",
 *               "linearCandidate": "string",
 *               "pointAnchor": "string"
 *             },
 *             "polygon": {
 *               "placement": "string"
 *             }
 *           },
 *           "allowOverlap": <boolean>,
 *           "autoPosition": <boolean>
 *       },
 *       "name": "string",
 *       "namedResourceType": "string",
 *       "renderable": <boolean>,
 *       "table": {
 *       "name": "string",
 *       "type": "string"
 *       },
 *       "themeList": {
 *          "nullTheme": {
 *            "pointStyle": {
 *              "anchorPoint": {
 *                "x": <number>,
 *                "y": <number>
 *              },
 *              "backgroundColour": "string",
 *              "pointNumber": <number>
 *            },
 *            "enableResourceId": <boolean>,
 *            "fontProperties": {
 *              "size": <number>,
 *              "style": "string",
 *              "weight": "string"
 *            },
 *            "fontColour": "string",
 *            "exclusionExteriorEdgeColour": "string",
 *            "exclusionInteriorFillColour": "string",
 *            "exclusionExtendRight": <number>,
 *            "exclusionExtendLeft": <number>,
 *            "exclusionExtendTop": <number>,
 *            "exclusionExtendBottom": <number>,
 *            "exclusionBehaviour": "string"
 *          },
 *          "blockThemes":[  
 *            {  
 *              "blockValue":{  
 *                "single":{  
 *                   "value":"string"
 *                },
 *                "range":{  
 *                   "high":<number>,
 *                   "low":<number>
 *                },
 *                "seekComparison":"GREATER_THAN|EQUAL|LESS_THAN|NOT_EQUAL"
 *              },
 *              "pointStyle":{
 *                "anchorPoint": {
 *                   "x": <number>,
 *                   "y": <number>
 *                },
 *                "backgroundColour": "string",
 *                "pointNumber": <number>
 *              },
 *              "enableResourceId":<boolean>,
 *              "fontStyle":{  
 *                 "size":<number>,
 *                 "style":"integer:0|1|2|3|4|5|6",
 *                 "weight":"integer:0|1"
 *              },
 *              "fontColour":"string",
 *              "exclusionExtendBottom":<number>,
 *              "exclusionExtendLeft":<number>,
 *              "exclusionExtendRight":<number>,
 *              "exclusionExtendTop":<number>,
 *              "exclusionExteriorEdgeColour":"string",
 *              "exclusionInteriorFillColour":"string",
 *              "exclusionBehaviour":"STYLE|REPLACE"
 *            }
 *          ]
 *       },
 *       "type": "string",
 *       "visibilityConstraints": {
 *         "visibilityScale": {
 *         "high": <number>,
 *         "low": <number>
 *       }
 *     }
 *   }
 * }
 */

public final class NamedLabelResourcesDefinitionWriter  extends NamedResourceDefinitionWriter<FeatureLabelSourceDefinition> {

  /**
   * "name" and "type" are used both at definition level and inside the "table" object.
   */
  private static final String DEFINITION = "definition";

  private static final String NAME = "name";
  private static final String IS_RENDERABLE = "renderable";
  private static final String LABEL_TABLE = "table";
  private static final String LABEL_TABLE_NAME = "name";
  private static final String LABEL_TABLE_TYPE = "type";
  private static final String LABEL_THEME_LIST = "themeList";
  private static final String LABEL_TYPE = "type";
  private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

  private final JacksonWriter m_jacksonWriter;
  private final NamedResourceTypeWriter m_namedResourceTypeWriter;
  private final VisibilityConstraintsWriter m_visibilityConstraintsWriter;
  private final LabelPropertiesWriter m_labelPropertiesWriter;
  private final ThemesWriter m_themesWriter;

  NamedLabelResourcesDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jacksonWriter = new JacksonWriter(jsonGenerator);
    m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    m_visibilityConstraintsWriter = new VisibilityConstraintsWriter(jsonGenerator);
    m_labelPropertiesWriter = new LabelPropertiesWriter(jsonGenerator);
    m_themesWriter = new ThemesWriter(jsonGenerator);
  }

  /**
   * Writes a "definition" field, so the generator must be inside an open JSON object; a null
   * source gives "definition": null. The source's fields sit directly in "definition", with no
   * layer wrapper and no labelSource array.
   */
  @Override
  public void write(final FeatureLabelSourceDefinition labelSource) {
    if (labelSource != null) {
      m_jacksonWriter.writeObjectFieldStart(DEFINITION);

        // Passes no field name, unlike the layer writer, which passes "labelProperties"; how a
        // null name is handled is decided by LabelPropertiesWriter.
        m_labelPropertiesWriter.write(null, labelSource.getLabelProperties());

        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAME, labelSource.getName());

        // namedResourceType sits inside "definition" here, between name and renderable, unlike the
        // layer writer, which puts it after "layer".
        m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, labelSource.getNamedResourceType());

        // A null renderable flag is written as false, never as JSON null.
        m_jacksonWriter.writeBooleanField(IS_RENDERABLE, labelSource.getRenderable() != null ? labelSource.getRenderable() : false);

        final NamedTable labelTable = labelSource.getTable();
        // A missing table is written as "table": null rather than omitted.
        if(labelTable != null) {
          m_jacksonWriter.writeObjectFieldStart(LABEL_TABLE);

          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TABLE_NAME, labelTable.getName());
          m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TABLE_TYPE, labelTable.getType());

          m_jacksonWriter.writeEndObject();
        } else {
          m_jacksonWriter.writeNullField(LABEL_TABLE);
        }

        final LabelThemeList labelThemeList = labelSource.getThemeList();
        if(labelThemeList != null) {
          // ThemesWriter fills the object opened here and must stay between this start and its
          // end.
          m_jacksonWriter.writeObjectFieldStart(LABEL_THEME_LIST);
          m_themesWriter.writeLabelThemeList(labelThemeList);
          m_jacksonWriter.writeEndObject();
        } else {
          m_jacksonWriter.writeNullField(LABEL_THEME_LIST);
        }

        m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(LABEL_TYPE, labelSource.getType());

        // Visibility constraints are the last fields in "definition", after "type".
        m_visibilityConstraintsWriter.write(labelSource.getVisibilityConstraintList());

      m_jacksonWriter.writeEndObject();
    } else {
      m_jacksonWriter.writeNullField(DEFINITION);
    }

    // Flushes in both branches, including for a null source.
    m_jacksonWriter.flush();
  }
}
