/*
 * Writes a WFS feature type definition under the "definition" key by passing the whole object to
 * the mapper from JSONResourceDefinitionModule.getMapper(), rather than writing fields one by one.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.WFSFeatureTypeDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

public final class NamedWFSFeatureTypeDefinitionWriter extends NamedResourceDefinitionWriter<WFSFeatureTypeDefinition> {

  private final JsonGenerator m_jsonGenerator;

  public NamedWFSFeatureTypeDefinitionWriter(JsonGenerator jsonGenerator) {
    this.m_jsonGenerator = jsonGenerator;
  }

  @Override
  public void write(WFSFeatureTypeDefinition resourceDefinition) {
    // Checked IOExceptions from the generator or the mapper are rethrown unchecked, because write
    // declares none. Unlike the configuration writers, this one does no null check of its own and
    // does not flush.
    try {
      m_jsonGenerator.writeFieldName("definition");
      JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, resourceDefinition);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

}
