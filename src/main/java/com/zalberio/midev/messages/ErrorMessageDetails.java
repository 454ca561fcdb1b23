/*
 * Carries the exception behind an error message exactly as given to the constructor.
 */
package com.zalberio.midev.messages;

public class ErrorMessageDetails implements IMessageDetails
{
    private final Exception m_exception;

    public ErrorMessageDetails(Exception exception)
    {
        m_exception = exception;
    }

    public Exception getException()
    {
        return m_exception;
    }
}
