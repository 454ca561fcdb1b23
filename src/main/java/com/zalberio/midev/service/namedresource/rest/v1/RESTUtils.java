package com.zalberio.midev.service.namedresource.rest.v1;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.WritingJSONException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class that contains various utility methods.
 *
 */
public class RESTUtils
{
    /**
     * Converts the passed byte array to a string assuming UTF-8.
     * @param body the bytes to decode.
     * @return String representation of the passed byte array.
     */
    public static String getJsonBody(final byte[] body)
    {
        // Byte sequences that are not valid UTF-8 are replaced with the replacement character, not
        // rejected.
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * @param resourcePath the path to normalise.
     * @return The passed path with a leading '/' added if it was missing.
     */
    public static String repositoryPath(final String resourcePath) {
        // For example, "a/b" becomes "/a/b", "/a/b" is unchanged, and "" becomes "/".
        return resourcePath.startsWith("/") ? resourcePath: "/" + resourcePath;
    }

    /**
     * Will return the string value of the mandatory corresponding property in the passed map.
     *
     * @param json Map containing resource request parameter.
     * @param propertyName Mandatory parameter name.
     * @return propertyName value.
     */
    public static String requireString(final Map json, final String propertyName)
    {
        // For the property "name", the message reads: Required property 'name' is not specified.
        return requireString(json, propertyName, "Required property '" + propertyName + "' is not specified.");
    }

    /**
     * Will return the string value of the mandatory corresponding property in the passed map.
     *
     * @param json Map containing resource request parameter.
     * @param propertyName Mandatory parameter name.
     * @param message Message on the WebApplicationException thrown when the parameter is not found.
     * @return propertyName value.
     */
    public static String requireString(final Map json, final String propertyName, final String message)
    {
        // A value that is not a String, such as a JSON number, fails this cast with
        // ClassCastException rather than a 400.
        final String result = (String) json.get(propertyName);

        // A missing key and "" both produce 400. A whitespace-only value such as " " passes.
        if (StringUtils.isEmpty(result)) {
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(message).build());
        }

        return result;
    }

    /**
     * Extracts the bound parameters of a request, which may be given as JSON or as a JSON-encoded string.
     *
     * @param objectMapper mapper used to parse and build the JSON.
     * @param jsonNode request to extract the parameters from.
     * @return The JSON string of the bound parameters associated with this request, or null if there are none.
     */
    public static String extractBoundParameters(final ObjectMapper objectMapper, final JsonNode jsonNode)
    {
        // When the key is absent or its value is JSON null, the method returns null.
        JsonNode parametersNode = jsonNode.get("parameters");

        if ((parametersNode != null) && (!parametersNode.isNull()))
        {
            // Convert to JSON if a string was provided
            if (parametersNode.isTextual())
            {
                try
                {
                    // A string holding JSON text, such as "{\"x\":1}", is parsed into a tree. Text
                    // that cannot be parsed raises WritingJSONException.
                    parametersNode = objectMapper.readTree(parametersNode.asText());
                }
                catch (IOException iox)
                {
                    throw new WritingJSONException(iox.getMessage());
                }
            }

            // Generate a JSON string wrapping the parameters
            ObjectNode jsonParameters = objectMapper.createObjectNode();
            // The result always has the form {"parameters": ...}, whether the input was a string
            // or an object.
            jsonParameters.set("parameters", parametersNode);
            return jsonParameters.toString();
        }

        return null;
    }
}
