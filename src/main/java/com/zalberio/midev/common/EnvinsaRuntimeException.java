package com.zalberio.midev.common;

import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.util.MapInfoRuntimeException;

import java.util.Locale;

/**
 * A service error that can describe itself as the SOAP fault of the service contract.
 */
public class EnvinsaRuntimeException extends MapInfoRuntimeException
{
    public EnvinsaRuntimeException(String messageKey)
    {
        super(messageKey, null, new Object[0]);
    }

    public EnvinsaRuntimeException(String messageKey, Object... args)
    {
        super(messageKey, null, args);
    }

    public EnvinsaRuntimeException(String messageKey, Throwable cause)
    {
        super(messageKey, cause, new Object[0]);
    }

    public EnvinsaRuntimeException(String messageKey, Throwable cause, Object... args)
    {
        super(messageKey, cause, args);
    }

    /**
     * The fault for this error, its message in the given locale (such as "en_US"); a null or empty
     * locale means the default one.
     */
    public MapInfoDeveloperException getEnvinsaException(String locale)
    {
        Locale resolved = locale == null || locale.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
        MapInfoDeveloperException fault = new MapInfoDeveloperException();
        fault.setCode(getCode());
        fault.setMessage(getLocalizedMessage(resolved));
        if (getArgs() != null)
        {
            for (Object arg : getArgs())
            {
                fault.getArg().add(String.valueOf(arg));
            }
        }
        return fault;
    }
}
