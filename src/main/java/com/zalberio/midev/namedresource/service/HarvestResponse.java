package com.zalberio.midev.namedresource.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What a harvest made: the named tables created, those skipped because they existed, and the data sources that failed with why.
 */
public class HarvestResponse implements Serializable
{
    private final List<String> m_createdTables;
    private final List<String> m_skippedTables;
    private final Map<String, String> m_errors;

    public HarvestResponse(List<String> createdTables, List<String> skippedTables, Map<String, String> errors)
    {
        m_createdTables = createdTables;
        m_skippedTables = skippedTables;
        m_errors = errors;
    }

    public List<String> getCreatedTables()
    {
        return m_createdTables;
    }

    public List<String> getSkippedTables()
    {
        return m_skippedTables;
    }

    public Map<String, String> getErrors()
    {
        return m_errors;
    }
}
