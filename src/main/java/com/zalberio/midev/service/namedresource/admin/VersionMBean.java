package com.zalberio.midev.service.namedresource.admin;

import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * The MBean that allows users to view the Spatial Server NamedResource version information.
 */
@ManagedResource(objectName = "Spatial Server:type=NamedResource Service,name=Version", description = "The Managed Bean of NamedResource service for version")
public class VersionMBean extends com.zalberio.midev.admin.VersionMBean {
}
