package com.zalberio.midev.table.definition;

/**
 * A table made by a query over other tables: its name and SQL.
 */
public final class ViewTable extends Table {
    private String m_sql;

    public String getSql() { return m_sql; }
    public void setSql(String sql) { m_sql = sql; }
}
