/*
 * Turns a feature configuration definition into a "definition" object containing the maximum
 * feature count and the named resource type. A null definition produces "definition": null. Both
 * writers share the caller's JsonGenerator, and the generator must be inside an open object when
 * write is called.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.FeatureConfigurationDefinition;
import com.zalberio.midev.persistence.json.jackson.JacksonWriter;
import com.zalberio.midev.service.namedresource.rest.json.jackson.common.NamedResourceTypeWriter;

public final class NamedFeatureConfigurationDefinitionWriter extends NamedResourceDefinitionWriter<FeatureConfigurationDefinition> {
    private static final String DEFINITION = "definition";
    private static final String MAX_FEATURES = "maximumFeatures";
    /**
     * This key is passed explicitly to the two-argument writeResourceDefinition, whereas the
     * sibling writers use the overload without a field name.
     */
    private static final String NAMED_RESOURCE_TYPE = "namedResourceType";

    private final JacksonWriter m_jacksonWriter;
    private final NamedResourceTypeWriter m_namedResourceTypeWriter;

    NamedFeatureConfigurationDefinitionWriter(final JsonGenerator jsonGenerator) {
        this.m_jacksonWriter = new JacksonWriter(jsonGenerator);
        this.m_namedResourceTypeWriter = new NamedResourceTypeWriter(jsonGenerator);
    }



    @Override
    public void write(final FeatureConfigurationDefinition featureConfigurationDefinition) {
        if (null != featureConfigurationDefinition) {

            m_jacksonWriter.writeObjectFieldStart(DEFINITION);
            // The maximum is written as a number directly from the getter, before the resource
            // type.
            m_jacksonWriter.writeNumberField(MAX_FEATURES, featureConfigurationDefinition.getMaximumFeatures());
            m_namedResourceTypeWriter.writeResourceDefinition(NAMED_RESOURCE_TYPE, featureConfigurationDefinition.getNamedResourceType());

            m_jacksonWriter.writeEndObject();
            m_jacksonWriter.flush();

        } else {
            m_jacksonWriter.writeNullField(DEFINITION);
        }
        m_jacksonWriter.flush();
    }
}
