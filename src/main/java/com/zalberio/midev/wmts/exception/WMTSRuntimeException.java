package com.zalberio.midev.wmts.exception;

/**
 * A WMTS layer or its tile cannot be served.
 */
public class WMTSRuntimeException extends RuntimeException
{
    public WMTSRuntimeException(String message)
    {
        super(message);
    }
}
