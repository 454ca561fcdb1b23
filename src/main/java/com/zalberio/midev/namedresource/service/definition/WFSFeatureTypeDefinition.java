/*
 * Makes a WFS feature type usable as a named resource by subclassing it and adding only the
 * resource type. The one-argument constructor passes an existing feature type to the superclass
 * constructor.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;

/**
 * A WFS feature type resource: the feature type itself.
 */
public class WFSFeatureTypeDefinition extends WFSFeatureType implements IResourceDefinition {

    public WFSFeatureTypeDefinition() { }

    public WFSFeatureTypeDefinition(WFSFeatureType featureType) {
        super(featureType);
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_WFS_FEATURE_TYPE;
    }
}
