/*
 * Turns JSON text into BoundParameter objects, one for each element of the "parameters" array,
 * using Jackson's tree model and the mapper ObjectMapperFactory supplies.
 */
package com.zalberio.midev.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads bound parameters from {"parameters": [{"name": ..., "type": ..., "value": ...}]}, the form
 * BoundParameterWriter writes.
 */
public final class BoundParameterUnmarshaller2
{
    private BoundParameterUnmarshaller2()
    {
    }

    /**
     * Null text, or text without a "parameters" array, gives an empty list.
     */
    public static List<BoundParameter> parse(String json)
    {
        List<BoundParameter> parameters = new ArrayList<>();
        if (json == null)
        {
            return parameters;
        }
        JsonNode root;
        try
        {
            // Malformed JSON makes readTree throw an IOException, which is rethrown unchecked.
            root = ObjectMapperFactory.defaultInstance().readTree(json);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
        // path never returns null: a missing field gives a missing node that iterates over
        // nothing, so {} yields an empty list.
        for (JsonNode node : root.path("parameters"))
        {
            parameters.add(new BoundParameter(text(node, "name"), text(node, "type"), text(node, "value")));
        }
        return parameters;
    }

    /**
     * A missing field or a JSON null gives null; any other value is read as text, so {"value": 5}
     * gives "5".
     */
    private static String text(JsonNode node, String field)
    {
        return node.hasNonNull(field) ? node.get(field).asText() : null;
    }
}
