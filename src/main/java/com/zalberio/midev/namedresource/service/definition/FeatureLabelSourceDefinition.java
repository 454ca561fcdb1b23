/*
 * Lets a LabelSource act as a named resource of kind NAMED_FEATURE_LABEL_SOURCE.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

/**
 * The definition of a named feature label source.
 */
public final class FeatureLabelSourceDefinition extends LabelSource implements IResourceDefinition {
    /**
     * Presets the inherited type to "FeatureLabelSource", so each new instance carries it before
     * any property is read into the object.
     */
    public FeatureLabelSourceDefinition() { setType("FeatureLabelSource"); }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_FEATURE_LABEL_SOURCE; }
}
