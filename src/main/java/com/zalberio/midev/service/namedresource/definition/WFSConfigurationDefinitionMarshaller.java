/*
 * Builds a WFSConfigurationDefinition by wrapping the stream in an InputStreamConfigReader and
 * letting WFSConfigurationReader produce the configuration that the definition holds.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.namedresource.service.definition.WFSConfigurationDefinition;
import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.wfs.config.WFSConfigurationReader;

import java.io.InputStream;

public final class WFSConfigurationDefinitionMarshaller {

    /**
     * Private so the class is used only through its static method.
     */
    private WFSConfigurationDefinitionMarshaller() { }

    public static WFSConfigurationDefinition toDefinition(final String path, final InputStream in) {
        final IConfigurationReader reader = new InputStreamConfigReader(in);
        // Any parsing or content checks happen inside WFSConfigurationReader.read; this method
        // adds none of its own.
        final Configuration configuration = WFSConfigurationReader.read(reader);
        return new WFSConfigurationDefinition(configuration);
    }
}
