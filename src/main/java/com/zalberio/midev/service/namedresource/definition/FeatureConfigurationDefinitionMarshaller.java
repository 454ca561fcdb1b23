/*
 * Reads a feature configuration from a stream through a generic configuration reader and wraps the
 * parsed result in a FeatureConfigurationDefinition. The single static method keeps no state
 * between calls.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.feature.configuration.FeatureConfigurationReader;
import com.zalberio.midev.feature.configuration.IFeatureConfiguration;
import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;

import java.io.InputStream;

public final class FeatureConfigurationDefinitionMarshaller {

    private FeatureConfigurationDefinitionMarshaller() {}

    /**
     * The stream is handed straight to the reader, so the caller keeps ownership of it and decides
     * when to close it.
     */
    public static FeatureConfigurationDefinition toDefinition(InputStream in) {
        IConfigurationReader reader = new InputStreamConfigReader(in);
        IFeatureConfiguration configuration = FeatureConfigurationReader.read(reader);
        return new FeatureConfigurationDefinition(configuration);
    }
}
