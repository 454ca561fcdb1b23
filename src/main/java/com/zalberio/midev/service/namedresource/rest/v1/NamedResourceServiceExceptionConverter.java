package com.zalberio.midev.service.namedresource.rest.v1;

import com.zalberio.midev.converters.CausedByAbstractMapInfoRuntimeExceptionConverter;
import com.zalberio.midev.util.AbstractMapInfoRuntimeException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

/**
 * Maps exceptions thrown by the server to HTTP status codes.
 *
 */
public class NamedResourceServiceExceptionConverter extends CausedByAbstractMapInfoRuntimeExceptionConverter {
    /**
     * Stores the error code and the relevant HTTP status code.
     */
    private static final Map<String, Status> m_statusMap;

    static {
        // Keys are the values returned by getCode(). Any code not listed here makes
        // handleException return null.
        Map<String, Status> statuses = new HashMap<>();
        // Coded identifiers and named identifiers are looked up the same way.
        statuses.put("E062002", Status.NOT_FOUND);
        statuses.put("E062005", Status.NOT_FOUND);
        statuses.put("E064001", Status.INTERNAL_SERVER_ERROR);

        statuses.put("NamedResourceEx_InvalidPathNotExists", Status.NOT_FOUND);
        statuses.put("NamedResourceEx_InvalidPathExists", Status.CONFLICT);
        statuses.put("NamedResourceEx_FolderNotEmpty", Status.CONFLICT);
        statuses.put("NamedResourceEx_FileConnectionPathNotFoundException", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_UnableToCreateNamedMapFromMapInfoWorkspace", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_FileConnectionPathMismatchException", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_UnsupportedDataSourceDefinition", Status.BAD_REQUEST);
        statuses.put("RepositoryEx_PathNotFound", Status.NOT_FOUND);
        statuses.put("RepositoryEx_ResourceNotFound", Status.NOT_FOUND);
        statuses.put("RepositoryEx_InvalidPath", Status.NOT_FOUND);
        // Unlike the path and resource codes above, a missing file maps to 500 rather than 404.
        statuses.put("RepositoryEx_FileNotFound", Status.INTERNAL_SERVER_ERROR);
        statuses.put("NamedResourceEx_UnableToCreateNamedMapDuplicateLayerIdentifier", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_UnableToCreateNamedMapDifferentRasterLayerProjection", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_UnableToModifyNamedMapDifferentRasterProjection", Status.BAD_REQUEST);
        statuses.put("NamedResourceEx_InvalidNamedLayer", Status.BAD_REQUEST);
        // Access denial is reported as 403, not 401.
        statuses.put("NamedResourceEx_AccessDenied", Status.FORBIDDEN);

        // The map is wrapped read-only once it is filled. Class initialisation finishes before any
        // lookup, so readers always see the full map.
        m_statusMap = Collections.unmodifiableMap(statuses);
    }

    /**
     * Handle the conversion of a MapInfoRuntimeException to a Status instance.
     *
     * @param mre the exception to convert.
     * @return Status instance representation, or null if the code is not mapped.
     */
    @Override
    protected Status handleException(AbstractMapInfoRuntimeException mre) {
        // Look up the status code by the exception's code.
        return m_statusMap.get(mre.getCode());
    }
}
