/*
 * Wraps the slf4j logger for a class in the program's own Logger type.
 */
package com.zalberio.midev.logging;

public final class LoggerFactory
{
    private LoggerFactory()
    {
    }

    public static Logger getLogger(Class<?> type)
    {
        // Each call makes a new wrapper.
        return new Logger(org.slf4j.LoggerFactory.getLogger(type));
    }
}
