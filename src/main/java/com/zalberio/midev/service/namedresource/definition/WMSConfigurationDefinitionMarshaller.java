/*
 * Builds a WMSConfigurationDefinition by wrapping the stream in an InputStreamConfigReader and
 * letting WMSConfigurationReader produce the configuration that the definition holds.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.namedresource.service.definition.WMSConfigurationDefinition;
import com.zalberio.midev.service.wms.configuration.Configuration;
import com.zalberio.midev.wms.config.WMSConfigurationReader;

import java.io.InputStream;

public final class WMSConfigurationDefinitionMarshaller {

    /**
     * Private so the class is used only through its static method.
     */
    private WMSConfigurationDefinitionMarshaller() { }

    public static WMSConfigurationDefinition toDefinition(final InputStream in) {
        final IConfigurationReader reader = new InputStreamConfigReader(in);
        // Any parsing or content checks happen inside WMSConfigurationReader.read; this method
        // adds none of its own.
        final Configuration configuration = WMSConfigurationReader.read(reader);
        return new WMSConfigurationDefinition(configuration);
    }
}
