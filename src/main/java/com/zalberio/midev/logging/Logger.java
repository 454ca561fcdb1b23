package com.zalberio.midev.logging;

/**
 * The program's logger: a thin face over slf4j, whose backend levels the logging bean changes at run
 * time.
 */
public final class Logger
{
    private final org.slf4j.Logger m_logger;

    Logger(org.slf4j.Logger logger)
    {
        m_logger = logger;
    }

    public boolean isDebugEnabled()
    {
        return m_logger.isDebugEnabled();
    }

    public void debug(String message)
    {
        m_logger.debug(message);
    }

    public void debug(String message, Throwable throwable)
    {
        m_logger.debug(message, throwable);
    }

    public void info(String message)
    {
        m_logger.info(message);
    }

    public void error(String message, Throwable throwable)
    {
        m_logger.error(message, throwable);
    }
}
