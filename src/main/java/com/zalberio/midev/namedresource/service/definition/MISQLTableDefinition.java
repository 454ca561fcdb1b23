package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.language.BoundParameter;

import java.util.List;

/**
 * A view: an MI SQL query over other tables, with the parameters bound to it.
 */
public class MISQLTableDefinition extends TableDefinition {

    private String m_query;
    private List<BoundParameter> m_boundParameters;

    public MISQLTableDefinition() {
        setDataSourceType("view");
    }

    public String getQuery() {
        return m_query;
    }

    public void setQuery(String query) {
        m_query = query;
    }

    public List<BoundParameter> getBoundParameters() {
        return m_boundParameters;
    }

    public void setBoundParameters(List<BoundParameter> boundParameters) {
        m_boundParameters = boundParameters;
    }
}
