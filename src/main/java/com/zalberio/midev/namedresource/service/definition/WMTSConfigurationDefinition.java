/*
 * Makes a WMTS Configuration usable as a named resource by subclassing it and reporting the WMTS
 * configuration resource type. The second constructor hands an existing configuration to the
 * superclass constructor.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.wmts.configuration.Configuration;

/**
 * A WMTS configuration resource: the configuration itself.
 */
public class WMTSConfigurationDefinition extends Configuration implements IResourceDefinition {

    public WMTSConfigurationDefinition() { }

    public WMTSConfigurationDefinition(Configuration configuration) {
        super(configuration);
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_WMTS_CONFIGURATION;
    }
}
