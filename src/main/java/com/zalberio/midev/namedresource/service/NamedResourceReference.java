/*
 * Forms a tree, since each node holds a path, a kind and a list of nodes of the same type, so
 * references can nest to any depth.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * A resource with the resources it references, or that reference it.
 */
public class NamedResourceReference implements Serializable
{
    private final String m_path;
    private final NamedResourceType m_resourceType;
    /**
     * Nothing in a node says which direction its children point; the list is kept as the instance
     * passed in.
     */
    private final List<NamedResourceReference> m_namedResourceReferences;

    public NamedResourceReference(String path, NamedResourceType resourceType, List<NamedResourceReference> namedResourceReferences)
    {
        m_path = path;
        m_resourceType = resourceType;
        m_namedResourceReferences = namedResourceReferences;
    }

    public String getPath()
    {
        return m_path;
    }

    public NamedResourceType getResourceType()
    {
        return m_resourceType;
    }

    public List<NamedResourceReference> getNamedResourceReferences()
    {
        return m_namedResourceReferences;
    }
}
