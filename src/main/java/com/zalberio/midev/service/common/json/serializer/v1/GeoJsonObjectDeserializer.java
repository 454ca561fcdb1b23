/*
 * Turns a JSON text into a GeoJsonObject, and attribute definitions are the only kind it
 * recognises. The text is parsed into a tree, and the "name" and "type" members are read as text.
 * The type is then matched against the AttributeDataType constants by their value or their
 * constant name, ignoring case. Bad JSON, an absent or non-text member, or an unmatched type all
 * end in IllegalArgumentException.
 */
package com.zalberio.midev.service.common.json.serializer.v1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.json.AttributeDataTypeUtil.AttributeDataType;
import com.zalberio.midev.service.common.json.GeoJsonObject;
import com.zalberio.midev.service.common.json.datatypes.v1.AbstractDataType;

/**
 * Reads the objects of the service's GeoJSON requests.
 */
public final class GeoJsonObjectDeserializer
{
    /**
     * One mapper is shared by every call; a configured ObjectMapper can be used from many threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private GeoJsonObjectDeserializer()
    {
    }

    /**
     * An attribute definition, {"name":"ID","type":"integer"}: the type is one that table details
     * write ("Integer", "String", "Geometry", ...) or an attribute type's name, in any case.
     */
    public static GeoJsonObject deserializeGeoJsonObject(String json)
    {
        JsonNode node;
        try
        {
            node = MAPPER.readTree(json);
        }
        catch (JsonProcessingException ex)
        {
            // getOriginalMessage gives the parser's message without the location suffix.
            throw new IllegalArgumentException(ex.getOriginalMessage(), ex);
        }
        // path gives a missing node rather than null for an absent member, and textValue is null
        // for absent or non-text nodes, so {"name":5,"type":"integer"} reaches the final throw.
        String name = node.path("name").textValue();
        String type = node.path("type").textValue();
        if (name != null && type != null)
        {
            for (AttributeDataType dataType : AttributeDataType.values())
            {
                // Constants are tried in declaration order, and the first that matches either way
                // wins.
                if (dataType.value().equalsIgnoreCase(type) || dataType.name().equalsIgnoreCase(type))
                {
                    // AttributeType.valueOf needs an AttributeType constant of the same name, or
                    // it throws IllegalArgumentException.
                    return new AbstractDataType(name, AttributeType.valueOf(dataType.name()));
                }
            }
        }
        throw new IllegalArgumentException("Not an attribute definition: " + json);
    }
}
