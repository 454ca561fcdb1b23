/*
 * Attaches a description and keywords to another resource, which it names by path in resourceId.
 * Its own kind is always NAMED_RESOURCE_METADATA.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;

import java.util.List;

/**
 * The metadata of a resource: the path of the resource it describes, a description and keywords.
 */
public class MetadataDefinition implements IResourceDefinition {

    private String m_resourceId;
    private String m_description;
    /**
     * Null until set. The setter keeps the given list itself rather than a copy, and nothing here
     * removes duplicate or empty keywords.
     */
    private List<String> m_keywords;

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_RESOURCE_METADATA;
    }

    public String getResourceId() {
        return m_resourceId;
    }

    public void setResourceId(String resourceId) {
        m_resourceId = resourceId;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public List<String> getKeywords() {
        return m_keywords;
    }

    public void setKeywords(List<String> keywords) {
        m_keywords = keywords;
    }
}
