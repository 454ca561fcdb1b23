package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * A feature type of a WFS namespace: the named table it publishes and its names.
 */
public class FeatureTypeResponse implements Serializable
{
    private final String m_name;
    private final String m_title;
    private final String m_tablePath;

    public FeatureTypeResponse(String name, String title, String tablePath)
    {
        m_name = name;
        m_title = title;
        m_tablePath = tablePath;
    }

    public String getName()
    {
        return m_name;
    }

    public String getTitle()
    {
        return m_title;
    }

    public String getTablePath()
    {
        return m_tablePath;
    }
}
