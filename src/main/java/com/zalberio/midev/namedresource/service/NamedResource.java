/*
 * Holds one stored resource as three values fixed at construction: its path, its kind and its XML
 * text; the class does no parsing or checking of the XML.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * A stored resource: its path, its type and its XML.
 */
public class NamedResource implements Serializable
{
    private final String m_path;
    private final NamedResourceType m_resourceType;
    /**
     * The raw XML string exactly as passed in.
     */
    private final String m_resourceXml;

    public NamedResource(String path, NamedResourceType resourceType, String resourceXml)
    {
        m_path = path;
        m_resourceType = resourceType;
        m_resourceXml = resourceXml;
    }

    public String getPath()
    {
        return m_path;
    }

    public NamedResourceType getResourceType()
    {
        return m_resourceType;
    }

    public String getResourceXml()
    {
        return m_resourceXml;
    }
}
