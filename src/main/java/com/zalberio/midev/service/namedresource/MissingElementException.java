/*
 * Reports a missing element under a fixed message key, passing the element name as the message
 * argument and also keeping it for getMissingElement.
 */
package com.zalberio.midev.service.namedresource;

public final class MissingElementException extends NamedResourceRuntimeException
{
    private static final String MESSAGE_KEY="E064001";

    private final String m_missingElement;

    public MissingElementException(String missingElement)
    {
        super(MESSAGE_KEY, missingElement);
        m_missingElement = missingElement;
    }

    public String getMissingElement()
    {
        return m_missingElement;
    }
}
