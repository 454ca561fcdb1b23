/*
 * A business map for the layer at a resource path, filtered by a QueryDetails, with a search width
 * and a table path on top of MapProperties.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

/**
 * A business map of the features of the layer at a path that a query selects.
 */
public class QueryLayerBusinessMap extends MapProperties implements IBusinessMap {
    private String m_resourcePath;
    private int m_searchWidth;
    private QueryDetails m_queryDetails;
    private String m_tableRef;

    /**
     * Private, for reflective creation; the search width starts at 0 and every reference null.
     */
    private QueryLayerBusinessMap() {
    }

    /**
     * The first five arguments go to MapProperties. The table reference is not taken here and
     * stays null until set.
     */
    public QueryLayerBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            int searchWidth, QueryDetails queryDetails) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_resourcePath = resourcePath;
        m_searchWidth = searchWidth;
        m_queryDetails = queryDetails;
    }

    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public int getSearchWidth() { return m_searchWidth; }
    public void setSearchWidth(int searchWidth) { m_searchWidth = searchWidth; }
    public QueryDetails getQueryDetails() { return m_queryDetails; }
    public void setQueryDetails(QueryDetails queryDetails) { m_queryDetails = queryDetails; }
    public String getTableRef() { return m_tableRef; }
    public void setTableRef(String tableRef) { m_tableRef = tableRef; }
}
