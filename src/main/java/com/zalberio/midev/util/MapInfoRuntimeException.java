/*
 * Concrete runtime exception whose key is looked up in the common bundle chain; the chain is
 * assigned once, when the class initialises, and every instance shares it.
 */
package com.zalberio.midev.util;

/**
 * An error whose message comes from the common bundle.
 */
public class MapInfoRuntimeException extends AbstractMapInfoRuntimeException
{
    private static final ResourceBundleChain COMMON_RBC = ResourceBundleChainFactory.getResourceBundleChain("com.zalberio.midev.service.common.Common");

    public MapInfoRuntimeException(String messageKey, Object[] args)
    {
        super(messageKey, null, args);
    }

    public MapInfoRuntimeException(String messageKey, Throwable cause, Object[] args)
    {
        super(messageKey, cause, args);
    }

    @Override
    protected ResourceBundleChain getResourceBundleChain()
    {
        return COMMON_RBC;
    }
}
