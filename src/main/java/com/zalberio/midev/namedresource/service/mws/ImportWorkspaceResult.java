package com.zalberio.midev.namedresource.service.mws;

import com.zalberio.midev.namedresource.service.NamedResourceType;

import java.io.Serializable;
import java.util.Map;

/**
 * What a workspace import made, each path with its type, and why it stopped when it failed.
 */
public class ImportWorkspaceResult implements Serializable
{
    private final Map<String, NamedResourceType> m_createdResources;
    private final String m_error;

    public ImportWorkspaceResult(Map<String, NamedResourceType> createdResources, String error)
    {
        m_createdResources = createdResources;
        m_error = error;
    }

    public Map<String, NamedResourceType> getCreatedResources()
    {
        return m_createdResources;
    }

    public String getError()
    {
        return m_error;
    }
}
