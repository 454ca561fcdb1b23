/*
 * Parses a mapping configuration from a stream through MappingConfigurationReader and wraps the
 * result in a MappingConfigurationDefinition. No path is needed, and the caller keeps the stream
 * open or closes it.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.configuration.MappingConfigurationReader;
import com.zalberio.midev.namedresource.service.definition.MappingConfigurationDefinition;

import java.io.InputStream;

public final class MappingConfigurationDefinitionMarshaller {

    private MappingConfigurationDefinitionMarshaller() {}

    public static MappingConfigurationDefinition toDefinition(InputStream in) {
        InputStreamConfigReader reader = new InputStreamConfigReader(in);
        IMappingConfiguration configuration = MappingConfigurationReader.read(reader);
        return new MappingConfigurationDefinition(configuration);
    }
}
