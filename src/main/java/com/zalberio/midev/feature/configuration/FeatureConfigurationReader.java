/*
 * Parses the XML of a feature configuration and returns its maximum feature count as an
 * IFeatureConfiguration. The reader is built from the named feature configuration type's simple
 * name and the input stream, and the count is read from the root element.
 */
package com.zalberio.midev.feature.configuration;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;

/**
 * Reads the XML of a feature configuration:
 * {@code <NamedFeatureConfiguration><MaximumFeatures>1000</MaximumFeatures></NamedFeatureConfiguration>}.
 */
public final class FeatureConfigurationReader {

    /**
     * Private, so the class is used only through its static method.
     */
    private FeatureConfigurationReader() { }

    public static IFeatureConfiguration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_FEATURE_CONFIGURATION.getSimpleName(), reader.getInputStream());
        // Text such as "1000" gives 1000; text that is not a whole number makes parseInt throw
        // NumberFormatException.
        int maximumFeatures = Integer.parseInt(xml.getRequiredText(xml.getRootElement(), "MaximumFeatures"));
        // IFeatureConfiguration has one abstract method, so this lambda implements it and returns
        // the value parsed once above.
        return () -> maximumFeatures;
    }
}
