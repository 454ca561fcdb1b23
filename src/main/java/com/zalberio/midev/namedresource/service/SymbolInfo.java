package com.zalberio.midev.namedresource.service;

import java.io.Serializable;

/**
 * A custom symbol: its path, its name, its image type and, when asked for, its image in base64.
 */
public class SymbolInfo implements Serializable
{
    private final String m_path;
    private final String m_name;
    private final String m_mimeType;
    private final String m_image;

    public SymbolInfo(String path, String name, String mimeType, String image)
    {
        m_path = path;
        m_name = name;
        m_mimeType = mimeType;
        m_image = image;
    }

    public String getPath()
    {
        return m_path;
    }

    public String getName()
    {
        return m_name;
    }

    public String getMimeType()
    {
        return m_mimeType;
    }

    public String getImage()
    {
        return m_image;
    }
}
