/*
 * Carries one setting, the feature limit. It is either copied from a live IFeatureConfiguration or
 * filled in by the setter after the no-argument constructor.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.feature.configuration.IFeatureConfiguration;
import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * A feature configuration resource: the most features one query returns.
 */
public class FeatureConfigurationDefinition implements IResourceDefinition {

    private int m_maximumFeatures;

    public FeatureConfigurationDefinition() { }

    /**
     * Reads the limit once into a primitive, so later changes to the configuration are not seen. A
     * null configuration throws NullPointerException.
     */
    public FeatureConfigurationDefinition(IFeatureConfiguration configuration) {
        m_maximumFeatures = configuration.getMaximumFeatures();
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_FEATURE_CONFIGURATION;
    }

    public int getMaximumFeatures() { return m_maximumFeatures; }
    public void setMaximumFeatures(int maximumFeatures) { m_maximumFeatures = maximumFeatures; }
}
