/*
 * Builds a WMTSConfigurationDefinition by wrapping the stream in an InputStreamConfigReader and
 * letting WMTSConfigurationReader produce the configuration that the definition holds.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.namedresource.service.definition.WMTSConfigurationDefinition;
import com.zalberio.midev.service.wmts.configuration.Configuration;
import com.zalberio.midev.wmts.config.WMTSConfigurationReader;

import java.io.InputStream;

public final class WMTSConfigurationDefinitionMarshaller {

    /**
     * Private so the class is used only through its static method.
     */
    private WMTSConfigurationDefinitionMarshaller() { }

    public static WMTSConfigurationDefinition toDefinition(final InputStream in) {
        final IConfigurationReader reader = new InputStreamConfigReader(in);
        // Any parsing or content checks happen inside WMTSConfigurationReader.read; this method
        // adds none of its own.
        final Configuration configuration = WMTSConfigurationReader.read(reader);
        return new WMTSConfigurationDefinition(configuration);
    }

}
