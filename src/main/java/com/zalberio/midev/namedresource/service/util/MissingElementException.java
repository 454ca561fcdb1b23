package com.zalberio.midev.namedresource.service.util;

/**
 * A resource's XML lacks an element that its kind requires.
 */
public class MissingElementException extends RuntimeException
{
    private final String m_missingElement;

    public MissingElementException(String missingElement)
    {
        super("Missing element: " + missingElement);
        m_missingElement = missingElement;
    }

    public String getMissingElement()
    {
        return m_missingElement;
    }
}
