package com.zalberio.midev.messages;

import com.zalberio.midev.util.AbstractMapInfoRuntimeException;

import java.io.Serializable;

/**
 * A message about a described resource: its code, its kind and its details.
 */
public class Message implements Serializable
{
    public enum Type
    {
        ERROR, WARNING
    }

    private final String m_code;
    private final Type m_type;
    private final IMessageDetails m_details;

    /**
     * An error message: the code is the exception's code.
     */
    public Message(AbstractMapInfoRuntimeException exception)
    {
        this(exception.getCode(), Type.ERROR, new ErrorMessageDetails(exception));
    }

    public Message(String code, Type type, IMessageDetails details)
    {
        m_code = code;
        m_type = type;
        m_details = details;
    }

    public String getCode()
    {
        return m_code;
    }

    public Type getType()
    {
        return m_type;
    }

    public IMessageDetails getDetails()
    {
        return m_details;
    }
}
