package com.zalberio.midev.util;

import java.util.Locale;

/**
 * An unchecked error known by a message key. The key is the exception's code and its message; the
 * readable text comes from the subclass's bundle chain with the arguments filled in.
 */
public abstract class AbstractMapInfoRuntimeException extends RuntimeException
{
    private final Object[] m_args;

    protected AbstractMapInfoRuntimeException(String messageKey, Throwable cause, Object... args)
    {
        super(messageKey, cause);
        m_args = args;
    }

    public String getCode()
    {
        return super.getMessage();
    }

    public Object[] getArgs()
    {
        return m_args;
    }

    /**
     * The message in the given locale, from the bundle chain.
     */
    public String getLocalizedMessage(Locale locale)
    {
        return getResourceBundleChain().format(getCode(), locale, m_args);
    }

    @Override
    public String getLocalizedMessage()
    {
        return getLocalizedMessage(Locale.getDefault());
    }

    protected abstract ResourceBundleChain getResourceBundleChain();
}
