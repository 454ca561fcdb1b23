/*
 * A search's result, keeping the list of found paths exactly as given, with no copy taken.
 */
package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;

/**
 * The paths a search found.
 */
public class SearchResponse implements Serializable
{
    private final List<String> m_pathList;

    public SearchResponse(List<String> pathList)
    {
        m_pathList = pathList;
    }

    public List<String> getPathList()
    {
        return m_pathList;
    }
}
