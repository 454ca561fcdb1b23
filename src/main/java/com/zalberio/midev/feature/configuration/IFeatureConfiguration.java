package com.zalberio.midev.feature.configuration;

/**
 * The configuration of the feature service.
 */
public interface IFeatureConfiguration {

    /** The most features one query returns. */
    int getMaximumFeatures();
}
