package com.zalberio.midev.converters;

import com.zalberio.midev.util.AbstractMapInfoRuntimeException;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Turns an exception thrown by a REST resource into an HTTP answer. The status comes from the first
 * AbstractMapInfoRuntimeException in the cause chain, as the subclass maps its code; an unmapped code
 * or an exception without one is an internal server error, or a bad request where an
 * IllegalArgumentException stands in the chain. The body is a JSON object with the code
 * and the readable message.
 */
public abstract class CausedByAbstractMapInfoRuntimeExceptionConverter implements ExceptionMapper<Exception>
{
    @Override
    public Response toResponse(Exception exception)
    {
        if (exception instanceof WebApplicationException)
        {
            return ((WebApplicationException) exception).getResponse();
        }

        Map<String, Object> body = new LinkedHashMap<>();
        Status status = null;
        boolean badRequest = false;
        for (Throwable cause = exception; cause != null; cause = cause.getCause())
        {
            badRequest |= cause instanceof IllegalArgumentException;
            if (cause instanceof AbstractMapInfoRuntimeException)
            {
                AbstractMapInfoRuntimeException mre = (AbstractMapInfoRuntimeException) cause;
                status = handleException(mre);
                body.put("code", mre.getCode());
                body.put("message", mre.getLocalizedMessage());
                break;
            }
        }
        if (body.isEmpty())
        {
            body.put("message", String.valueOf(exception.getMessage()));
        }
        if (status == null)
        {
            status = badRequest ? Status.BAD_REQUEST : Status.INTERNAL_SERVER_ERROR;
        }
        return Response.status(status).type(MediaType.APPLICATION_JSON_TYPE).entity(body).build();
    }

    /**
     * @return the status for the exception's code, or null when the code is not mapped.
     */
    protected abstract Status handleException(AbstractMapInfoRuntimeException mre);
}
