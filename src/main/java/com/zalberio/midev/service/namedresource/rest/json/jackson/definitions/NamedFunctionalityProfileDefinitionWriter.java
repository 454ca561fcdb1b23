/*
 * Writes the "definition" field name itself and then hands the whole functionality profile to the
 * shared mapper from JSONResourceDefinitionModule. Unlike the sibling writers, it has no separate
 * null branch and no flush. Any IOException is rethrown unchecked.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.FunctionalityProfileDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

public final class NamedFunctionalityProfileDefinitionWriter extends NamedResourceDefinitionWriter<FunctionalityProfileDefinition> {
    private final JsonGenerator m_jsonGenerator;


    NamedFunctionalityProfileDefinitionWriter(final JsonGenerator jsonGenerator) {
        m_jsonGenerator = jsonGenerator;
    }


    @Override
    public void write(final FunctionalityProfileDefinition resourceDefinition) {
        try {
            // A field name must be followed by exactly one value. writeValue supplies it, so a
            // failure inside the mapper leaves the name without a value.
            m_jsonGenerator.writeFieldName("definition");
            JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, resourceDefinition);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }



}
