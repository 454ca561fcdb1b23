package com.zalberio.midev.service.feature.util;

import com.zalberio.midev.common.EnvinsaRuntimeException;
import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeExceptionBuilder;

/**
 * Helpers of the feature service's SOAP answers.
 */
public final class FeatureServiceUtilities
{
    private FeatureServiceUtilities()
    {
    }

    /**
     * The SOAP fault for an error, its message in the locale (such as "en_US"; null for the
     * default one). An error that is not a service error is first mapped to a named resource one.
     */
    public static MapInfoDeveloperException wrapException(Exception ex, String locale)
    {
        EnvinsaRuntimeException error = ex instanceof EnvinsaRuntimeException ? (EnvinsaRuntimeException) ex : NamedResourceRuntimeExceptionBuilder.build(ex);
        return error.getEnvinsaException(locale);
    }
}
