/*
 * Holds the description of one vector layer: its type and name, fixed at construction, plus a
 * table, expression strings and named table and layer references filled in afterwards through
 * setters.
 */
package com.zalberio.midev.service.namedresource;

import java.util.List;

public class VectorLayerDetails implements IDescribeDetails {
    
    private String m_layerName;
    private NamedTableDetails m_table;
    private String m_layerType;
    private List<String> m_expressionStrings;
    private String m_namedTableRef;
    private String m_namedLayerRef;
    
    /**
     * Only type and name are set here; the other four fields stay null until their setters run, so
     * readers must allow for null.
     */
    public VectorLayerDetails(String layerType, String layerName) {
        m_layerType = layerType;
        m_layerName = layerName;
    }

    public String getLayerName() {
        return m_layerName;
    }
    
    public String getLayerType() {
        return m_layerType;
    }

    public NamedTableDetails getTable() {
        return m_table;
    }

    public void setTable(NamedTableDetails tableDetails) {
        m_table = tableDetails;
    }
    
    /**
     * The list is returned and stored by reference, not copied.
     */
    public List<String> getExpressionStrings() {
        return m_expressionStrings;
    }

    public void setExpressionStrings( List<String> expressionStrings ) {
        m_expressionStrings = expressionStrings;
    }

	public String getNamedTableRef() {
		return m_namedTableRef;
	}

	public void setNamedTableRef(final String namedTableRef) {
		m_namedTableRef = namedTableRef;
	}

    public String getNamedLayerRef() {
        return m_namedLayerRef;
    }

    public void setNamedLayerRef(String namedLayerRef) {
        m_namedLayerRef = namedLayerRef;
    }
}
