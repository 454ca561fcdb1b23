package com.zalberio.midev.namedresource.service;

/**
 * Browses the data sources of a connection. For now it holds the column that a browsed table
 * node lists in its details; the browsing itself comes later.
 */
public final class CompositeConnectionBrowser
{
    private CompositeConnectionBrowser()
    {
    }

    /**
     * A column of a browsed table: its name and its type as the data source names it.
     */
    public static final class Column
    {
        private final String m_name;
        private final String m_type;

        public Column(String name, String type)
        {
            m_name = name;
            m_type = type;
        }

        public String getName()
        {
            return m_name;
        }

        public String getType()
        {
            return m_type;
        }
    }
}
