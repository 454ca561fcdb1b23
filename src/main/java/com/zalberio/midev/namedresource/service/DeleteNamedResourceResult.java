package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * Whether a resource was deleted, and the resources that reference it.
 */
public class DeleteNamedResourceResult implements Serializable
{
    private final boolean m_deleted;
    private final List<String> m_refs;

    public DeleteNamedResourceResult(boolean deleted, List<String> refs)
    {
        m_deleted = deleted;
        m_refs = refs;
    }

    public boolean isDeleted()
    {
        return m_deleted;
    }

    public List<String> getRefs()
    {
        return m_refs;
    }
}
