package com.zalberio.midev.repository;

import java.util.Map;

/**
 * The permissions of principals on one path, each a bit mask (read 1, modify 2, add 4, remove 8).
 */
public class ResourceACL
{
    private final String m_path;
    private final Map<String, Integer> m_permissions;

    public ResourceACL(String path, Map<String, Integer> permissions)
    {
        m_path = path;
        m_permissions = permissions;
    }

    public String getPath()
    {
        return m_path;
    }

    public Map<String, Integer> getPermissions()
    {
        return m_permissions;
    }
}
