package com.zalberio.midev.xml.read;

/**
 * The XML being read is not well formed, or not in the form its reader expects.
 */
public class XmlReaderException extends RuntimeException
{
    public XmlReaderException(String message)
    {
        super(message);
    }

    public XmlReaderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
