/*
 * Serializes a WMTS layer definition as a "definition" object holding identifier, resource type,
 * named tile path and title, in that order, or writes "definition":null when the definition is
 * null. The resource type goes through a NamedResourceTypeWriter that shares the generator, so its
 * output lands between the identifier and the tile path inside the open object.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.WMTSLayerDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

public final class NamedWMTSLayerDefinitionWriter extends NamedResourceDefinitionWriter<WMTSLayerDefinition> {

    private final static String DEFINITION = "definition";
    private final static String IDENTIFIER = "identifier";
    private final static String NAMED_TILE_PATH = "namedTilePath";
    private final static String TITLE = "title";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    NamedWMTSLayerDefinitionWriter(JsonGenerator jsonGenerator){
        m_jacksonWriter = new JacksonWriter(jsonGenerator);
        m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }

    @Override
    public void write(WMTSLayerDefinition wmtsLayerDefinition) {
        if(wmtsLayerDefinition!=null){
            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            // Identifier, tile path and title each fall back to an empty string when null, so all
            // three keys are always present in a written definition.
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(IDENTIFIER, wmtsLayerDefinition.getIdentifier());
            m_namedResourceTypeWriter.writeResourceDefinition(wmtsLayerDefinition.getNamedResourceType());
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(NAMED_TILE_PATH, wmtsLayerDefinition.getNamedTilePath());
            m_jacksonWriter.writeStringFieldAndEmptyStringForNullValue(TITLE, wmtsLayerDefinition.getTitle());
            m_jacksonWriter.writeEndObject();
            // Flushes once the object is closed; the null branch reaches the output only through
            // the flush after the if/else.
            m_jacksonWriter.flush();
        }
        else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        m_jacksonWriter.flush();
    }
}
