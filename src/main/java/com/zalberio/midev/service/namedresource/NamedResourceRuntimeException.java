/*
 * Base runtime exception for named resource errors; its constructors pass a message key, an
 * optional cause and optional message arguments straight to EnvinsaRuntimeException.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.common.EnvinsaRuntimeException;
import com.zalberio.midev.util.ResourceBundleChain;
import com.zalberio.midev.util.ResourceBundleChainFactory;

public class NamedResourceRuntimeException extends EnvinsaRuntimeException
{
    /**
     * One chain built from the NamedResource and Common bundles, created once and returned by
     * getResourceBundleChain for every instance.
     */
    private static final ResourceBundleChain ENV_COM_RBC = ResourceBundleChainFactory.getResourceBundleChain("com.zalberio.midev.namedresource.resource.NamedResource", "com.zalberio.midev.service.common.Common");

    public NamedResourceRuntimeException(String messageKey)
    {
        super(messageKey);
    }

    public NamedResourceRuntimeException(String messageKey, Throwable cause)
    {
        super(messageKey, cause);
    }

    /**
     * A single Throwable argument selects the cause constructor above rather than this varargs
     * one, because the exact match wins overload resolution.
     */
    public NamedResourceRuntimeException(String messageKey, Object... msgArgs)
    {
        super(messageKey, msgArgs);
    }

    public NamedResourceRuntimeException(String messageKey, Throwable cause, Object... msgArgs)
    {
        super(messageKey, cause, msgArgs);
    }

    @Override
    protected ResourceBundleChain getResourceBundleChain()
    {
        return ENV_COM_RBC;
    }
}
