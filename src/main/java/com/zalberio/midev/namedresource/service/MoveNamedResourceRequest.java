/*
 * Holds one move exactly as given: the path moved from, the path moved to, and the force flag;
 * none of the values is checked or normalized.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * One move of a resource or folder to another path.
 */
public class MoveNamedResourceRequest implements Serializable
{
    private final String m_originalPath;
    private final String m_targetPath;
    /**
     * A primitive that the constructor requires, so it is never null.
     */
    private final boolean m_forceMove;

    public MoveNamedResourceRequest(String originalPath, String targetPath, boolean forceMove)
    {
        m_originalPath = originalPath;
        m_targetPath = targetPath;
        m_forceMove = forceMove;
    }

    public String getOriginalPath()
    {
        return m_originalPath;
    }

    public String getTargetPath()
    {
        return m_targetPath;
    }

    public boolean isForceMove()
    {
        return m_forceMove;
    }
}
