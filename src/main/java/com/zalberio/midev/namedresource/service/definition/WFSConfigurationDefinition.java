/*
 * Makes a WFS Configuration usable as a named resource by subclassing it and reporting the WFS
 * configuration resource type. The second constructor hands an existing configuration to the
 * superclass constructor.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.wfs.configuration.Configuration;

/**
 * A WFS configuration resource: the configuration itself.
 */
public class WFSConfigurationDefinition extends Configuration implements IResourceDefinition {

    public WFSConfigurationDefinition() { }

    public WFSConfigurationDefinition(Configuration configuration) {
        super(configuration);
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_WFS_CONFIGURATION;
    }
}
