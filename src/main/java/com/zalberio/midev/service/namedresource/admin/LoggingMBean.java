package com.zalberio.midev.service.namedresource.admin;

import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * The MBean that exposes an interface for changing Spatial Server's NamedResource logging settings at runtime.
 */
@ManagedResource(objectName = "Spatial Server:type=NamedResource Service,name=Logging", description = "The Managed Bean of NamedResource service for logging")
public class LoggingMBean extends com.zalberio.midev.admin.LoggingMBean {
}
