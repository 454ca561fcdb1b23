/*
 * Writes the "definition" key and lets the shared JSONResourceDefinitionModule mapper serialize
 * the project definition as its value. Any IOException from the generator or mapper is rethrown as
 * a RuntimeException.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.zalberio.midev.namedresource.service.definition.analyst.project.ProjectDefinition;
import com.zalberio.midev.service.namedresource.rest.v1.definitions.JSONResourceDefinitionModule;

import java.io.IOException;

/**
 * {
 *   "definition": {
 *      "d3ProjectConfigs": [
 *        {
 *          "config": {
 *            "viewConfig": <ViewConfig as a String>,
 *            "geoScene": {scene}
 *          },
 *          "name":"string"
 *        }
 *      ],
 *      "d2ProjectConfigs": [
 *        {
 *          "name": "string",
 *          "config": {
 *            "viewConfig": <ViewConfig as a String>,
 *            "mapProject": {project}
 *          }
 *        }
 *      ]
 *   }
 * }
 */
public final class NamedProjectDefinitionWriter extends NamedResourceDefinitionWriter<ProjectDefinition> {

  private final JsonGenerator m_jsonGenerator;

  public NamedProjectDefinitionWriter(final JsonGenerator jsonGenerator) {
    m_jsonGenerator = jsonGenerator;
  }

  /**
   * see {@link NamedResourceDefinitionWriter#write(com.zalberio.midev.namedresource.service.definition.IResourceDefinition)}
   * for details
   */
  @Override
  public void write(final ProjectDefinition projectnDefinition) {
    // The field name must be written first, since writeValue emits only a value. This needs the
    // generator to be inside an object where a key is allowed.
    try {
      m_jsonGenerator.writeFieldName("definition");
      JSONResourceDefinitionModule.getMapper().writeValue(m_jsonGenerator, projectnDefinition);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
