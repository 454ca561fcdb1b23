/*
 * Lets a JMX client read and set Logback log levels at run time, with each operation looking the
 * logger up by name through SLF4J.
 */
package com.zalberio.midev.admin;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;

/**
 * Reads and changes the program's log levels while it runs.
 */
public class LoggingMBean
{
    @ManagedOperation(description = "The level of a logger (ROOT for the root logger); the inherited one when it has none of its own")
    @ManagedOperationParameter(name = "loggerName", description = "The logger's name")
    public String getLogLevel(String loggerName)
    {
        // The effective level is used, so a logger without its own level reports its nearest
        // ancestor's, e.g. INFO taken from ROOT.
        return logger(loggerName).getEffectiveLevel().toString();
    }

    @ManagedOperation(description = "Sets the level of a logger (ROOT for the root logger): TRACE, DEBUG, INFO, WARN, ERROR or OFF")
    @ManagedOperationParameter(name = "loggerName", description = "The logger's name")
    @ManagedOperationParameter(name = "level", description = "The new level")
    public void setLogLevel(String loggerName, String level)
    {
        // Logback's toLevel turns an unknown or null name into DEBUG rather than failing.
        logger(loggerName).setLevel(Level.toLevel(level));
    }

    private static Logger logger(String name)
    {
        // The cast holds only while SLF4J is bound to Logback.
        return (Logger) LoggerFactory.getLogger(name);
    }
}
