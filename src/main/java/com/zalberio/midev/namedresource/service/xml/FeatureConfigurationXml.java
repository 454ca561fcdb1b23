/*
 * Writes a feature configuration as a root element, named by the definition's resource type,
 * holding a single MaximumFeatures element with the definition's limit.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;

/**
 * Writes a feature configuration definition as the XML FeatureConfigurationReader reads.
 */
public final class FeatureConfigurationXml {

    private FeatureConfigurationXml() { }

    public static String toXml(FeatureConfigurationDefinition definition) {
        XmlBuilder builder = new XmlBuilder(definition.getNamedResourceType().getSimpleName());
        // The limit is passed as is, so any rendering of the value is left to XmlBuilder.
        builder.add(builder.root(), "MaximumFeatures", definition.getMaximumFeatures());
        return builder.toString();
    }
}
