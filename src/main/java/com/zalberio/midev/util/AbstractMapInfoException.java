package com.zalberio.midev.util;

/**
 * The checked counterpart of AbstractMapInfoRuntimeException: the message key is the message.
 */
public abstract class AbstractMapInfoException extends Exception
{
    private final Object[] m_args;

    protected AbstractMapInfoException(String messageKey, Throwable cause, Object... args)
    {
        super(messageKey, cause);
        m_args = args;
    }

    public String getCode()
    {
        return getMessage();
    }

    public Object[] getArgs()
    {
        return m_args;
    }
}
