package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.service.wms.configuration.Configuration;

/**
 * A WMS configuration resource: the configuration itself, whose layer tree types (Layer, Style,
 * ResourceReference, NamedLayerReference, NamedTableReference) it inherits.
 */
public class WMSConfigurationDefinition extends Configuration implements IResourceDefinition {

    public WMSConfigurationDefinition() { }

    public WMSConfigurationDefinition(Configuration configuration) {
        super(configuration);
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_WMS_CONFIGURATION;
    }
}
