/*
 * Reports one move with a flag and three sets of paths, each kept as the instance passed in;
 * nothing here ties the flag to the contents of the sets.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.Set;

/**
 * Whether a move was done; the folders and resources moved, and the resources that stopped it.
 */
public class MoveNamedResourceResult implements Serializable
{
    private final boolean m_moved;
    private final Set<String> m_folders;
    private final Set<String> m_resources;
    /**
     * Because all three collections are Sets, a path appears at most once in each of them.
     */
    private final Set<String> m_cause;

    public MoveNamedResourceResult(boolean moved, Set<String> folders, Set<String> resources, Set<String> cause)
    {
        m_moved = moved;
        m_folders = folders;
        m_resources = resources;
        m_cause = cause;
    }

    public boolean isMoved()
    {
        return m_moved;
    }

    public Set<String> getFolders()
    {
        return m_folders;
    }

    public Set<String> getResources()
    {
        return m_resources;
    }

    public Set<String> getCause()
    {
        return m_cause;
    }
}
