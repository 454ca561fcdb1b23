package com.zalberio.midev.service.namedresource.rest.json.jackson.definitions;

import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

/**
 * Provides functionality for writing content for given resource
 * to json content.
 * @param <T> the type of resource definition to write
 */
public abstract class NamedResourceDefinitionWriter<T extends IResourceDefinition> {

  /**
   * Writes content for given resource to json content.
   * For different types of resources the content might differ.
   * Refer to the documentation about implementations for more information about the result json format.
   * @param definition a definition to write to the json content.
   */
  public abstract void write(final T definition);
}
