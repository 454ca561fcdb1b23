/*
 * Writes the "definition" key and hands the whole print template definition to the shared mapper
 * from JSONResourceDefinitionModule. That mapper decides the field layout, and any IOException is
 * rethrown unchecked.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.PrintTemplateDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

/**
 * {
 *   "definition": {
 *     "pageSetup": {
 *       "orientation": "string",
 *       "pageHeight": <double>,
 *       "pageWidth": <double>
 *     },
 *     "pageList": [
 *       {
 *         "height": <double>,
 *         "left": <double>,
 *         "top": <double>,
 *         "width": <double>,
 *         "template": "string",
 *         "rotation": <double>
 *       }
 *     ]
 *   }
 * }
 */

public final class NamedPrintTemplateDefinitionWriter extends NamedResourceDefinitionWriter<PrintTemplateDefinition>
{
    private final JsonGenerator m_jsonGenerator;
    NamedPrintTemplateDefinitionWriter(final JsonGenerator jsonGenerator) {
        m_jsonGenerator = jsonGenerator;
    }
    @Override
    public void write(final PrintTemplateDefinition printTemplateDefinition) {
        // Unlike the JacksonWriter-based writers, this one has no null branch of its own and calls
        // no flush here.
        try {
            m_jsonGenerator.writeFieldName("definition");
            JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, printTemplateDefinition);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
