package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * The definition of a resource of one kind, as the REST API reads and writes it.
 */
public interface IResourceDefinition
{
    NamedResourceType getNamedResourceType();
}
