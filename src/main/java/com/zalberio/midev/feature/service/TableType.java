package com.zalberio.midev.feature.service;

/**
 * The kinds of named table a listing can be limited to.
 */
public enum TableType
{
    /** Every named table. */
    TABLES,
    /** Named tables that are MI SQL views. */
    VIEW_TABLES,
    /** MI SQL views with bound parameters. */
    PARAMETERIZED_VIEW_TABLES;

    /**
     * "ViewTables" and "ParameterizedViewTables" in any case name the views; anything else, null
     * included, names all tables.
     */
    public static TableType typeOf(String name)
    {
        if ("viewtables".equalsIgnoreCase(name))
        {
            return VIEW_TABLES;
        }
        if ("parameterizedviewtables".equalsIgnoreCase(name))
        {
            return PARAMETERIZED_VIEW_TABLES;
        }
        return TABLES;
    }
}
