/*
 * Builds JAX-RS responses with a JSON media type whose body is a one-entry map carrying a message.
 */
package com.zalberio.midev.json;

import java.util.Collections;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

public final class JSONUtilities
{
    private JSONUtilities()
    {
    }

    /**
     * An answer with the status and the body {"message": message}.
     */
    public static Response createJsonResponse(Status status, String message)
    {
        // For the message "Not found", the body holds one entry, serialized as {"message": "Not
        // found"}.
        return Response.status(status).type(MediaType.APPLICATION_JSON_TYPE).entity(Collections.singletonMap("message", message)).build();
    }
}
