/*
 * Builds an AnalystConfigurationDefinition from a stream of analyst configuration: the stream is
 * wrapped in a config reader, parsed into a Configuration, and that Configuration is wrapped in
 * turn. The class holds only a static method.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.configuration.AnalystConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.namedresource.service.definition.analyst.AnalystConfigurationDefinition;
import com.zalberio.midev.service.analyst.configuration.Configuration;

import java.io.InputStream;

public final class AnalystConfigurationDefinitionMarshaller {
    
    private AnalystConfigurationDefinitionMarshaller(){}

    public static AnalystConfigurationDefinition toDefinition(InputStream is)   {
        final InputStreamConfigReader configReader = new InputStreamConfigReader(is);
        // Any failure while parsing reaches the caller unchanged. Unlike the XML marshallers in
        // this package, nothing here catches or wraps it.
        final Configuration configuration =  AnalystConfigurationReader.read(configReader);
        return new AnalystConfigurationDefinition(configuration);
    }
    
}
