/*
 * Publishes the program's version as a read-only JMX attribute, looked up through VersionInfo for
 * this class.
 */
package com.zalberio.midev.admin;

import com.zalberio.midev.util.VersionInfo;

import org.springframework.jmx.export.annotation.ManagedAttribute;

/**
 * Reports the program's version.
 */
public class VersionMBean
{
    @ManagedAttribute(description = "The version of the program")
    public String getVersion()
    {
        return VersionInfo.getImplementationVersion(getClass());
    }
}
