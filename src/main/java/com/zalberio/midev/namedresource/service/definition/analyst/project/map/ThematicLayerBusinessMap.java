/*
 * A business map for the layer at a resource path, drawn through an ITheme, with a search width
 * and a table path on top of MapProperties. It matches QueryLayerBusinessMap except that a theme
 * takes the place of the query details.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.project.theme.ITheme;

/**
 * A business map that themes the features of the layer at a path.
 */
public class ThematicLayerBusinessMap extends MapProperties implements IBusinessMap {
    private String m_resourcePath;
    private int m_searchWidth;
    private ITheme m_theme;
    private String m_tableRef;

    private ThematicLayerBusinessMap() {
    }

    /**
     * The first five arguments go to MapProperties and the theme is stored as given. The table
     * reference is not taken here and stays null until set.
     */
    public ThematicLayerBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            int searchWidth, ITheme theme) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_resourcePath = resourcePath;
        m_searchWidth = searchWidth;
        m_theme = theme;
    }

    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public int getSearchWidth() { return m_searchWidth; }
    public void setSearchWidth(int searchWidth) { m_searchWidth = searchWidth; }
    public ITheme getTheme() { return m_theme; }
    public void setTheme(ITheme theme) { m_theme = theme; }
    public String getTableRef() { return m_tableRef; }
    public void setTableRef(String tableRef) { m_tableRef = tableRef; }
}
