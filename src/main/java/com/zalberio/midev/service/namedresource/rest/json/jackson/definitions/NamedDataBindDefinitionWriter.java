/*
 * Writes a data bind definition under the field name "definition" by handing the whole object to
 * the shared mapper from JSONResourceDefinitionModule, which serializes it straight into the given
 * generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.DataBindDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

public final class NamedDataBindDefinitionWriter extends NamedResourceDefinitionWriter<DataBindDefinition> {
    private final JsonGenerator m_jsonGenerator;

    NamedDataBindDefinitionWriter(JsonGenerator jsonGenerator) {
        m_jsonGenerator = jsonGenerator;
    }

    @Override
    public void write(DataBindDefinition resourceDefinition) {
        try {
            m_jsonGenerator.writeFieldName("definition");
            JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, resourceDefinition);
        } catch(IOException e) {
            // The checked IOException is rethrown unchecked, so write keeps the superclass
            // signature. No flush is done here.
            throw new RuntimeException(e);
        }
    }


}
