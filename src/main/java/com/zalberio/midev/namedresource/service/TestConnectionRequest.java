package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A connection to try: its URL and properties, or, with a resource path, a named connection whose
 * stored settings fill in what the request leaves out.
 */
public class TestConnectionRequest implements Serializable
{
    private final String m_url;
    private final HashMap<String, String> m_properties;
    private final String m_resourcePath;

    public TestConnectionRequest(String url, HashMap<String, String> properties)
    {
        this(url, properties, null);
    }

    public TestConnectionRequest(String url, HashMap<String, String> properties, String resourcePath)
    {
        m_url = url;
        m_properties = properties;
        m_resourcePath = resourcePath;
    }

    public String getUrl()
    {
        return m_url;
    }

    public HashMap<String, String> getProperties()
    {
        return m_properties;
    }

    public String getResourcePath()
    {
        return m_resourcePath;
    }
}
