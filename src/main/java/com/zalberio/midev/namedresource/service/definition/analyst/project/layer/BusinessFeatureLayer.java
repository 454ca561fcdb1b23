/*
 * Describes one feature layer held in MappingBusinessMap's layer list: its display state, its
 * search width and the per-layer switches for admin queries, CSV export, map information,
 * case-sensitive search and label visibility, plus optional bounds, find-my-nearest options, label
 * source and table path. It carries the same per-layer options as FeatureLayerBusinessMap but does
 * not extend MapProperties, so it keeps its own name, visibility and bounds and has no opacity,
 * tiling or zoom. The nine-argument constructor sets the required values, and setters add the
 * optional ones afterwards.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.layer;

import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

/**
 * A feature layer of a business map: the layer resource's path, its table's path and what users may do with
 * its features.
 */
public class BusinessFeatureLayer {
    private String m_name;
    private boolean m_visible;
    /**
     * Kept as a plain int and stored as given; no range is checked.
     */
    private int m_searchWidth;
    private String m_resourcePath;
    private boolean m_adminQueryEnabled;
    private boolean m_csvExportEnabled;
    private boolean m_mapInformationEnabled;
    private boolean m_caseSensitiveSearchEnabled;
    private boolean m_labelVisibilityEnabled;
    /**
     * Optional; it stays null after either constructor until setBounds runs, as do the FMN
     * options, label source and table reference.
     */
    private Extents m_bounds;
    private FMNInfo m_fmnOptions;
    private LabelSource m_labelSource;
    private String m_tableRef;

    /**
     * Private, for reflective creation; every boolean starts false, the search width 0 and every
     * reference null.
     */
    private BusinessFeatureLayer() {
    }

    /**
     * Argument order matters: five booleans of the same type follow the resource path, so swapping
     * two still compiles. For example, passing csvExportEnabled where adminQueryEnabled belongs
     * goes unnoticed until run time.
     */
    public BusinessFeatureLayer(String name, boolean visible, int searchWidth, String resourcePath, boolean adminQueryEnabled,
            boolean csvExportEnabled, boolean mapInformationEnabled, boolean caseSensitiveSearchEnabled, boolean labelVisibilityEnabled) {
        m_name = name;
        m_visible = visible;
        m_searchWidth = searchWidth;
        m_resourcePath = resourcePath;
        m_adminQueryEnabled = adminQueryEnabled;
        m_csvExportEnabled = csvExportEnabled;
        m_mapInformationEnabled = mapInformationEnabled;
        m_caseSensitiveSearchEnabled = caseSensitiveSearchEnabled;
        m_labelVisibilityEnabled = labelVisibilityEnabled;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public boolean isVisible() { return m_visible; }
    public void setVisible(boolean visible) { m_visible = visible; }
    public int getSearchWidth() { return m_searchWidth; }
    public void setSearchWidth(int searchWidth) { m_searchWidth = searchWidth; }
    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public boolean isAdminQueryEnabled() { return m_adminQueryEnabled; }
    public void setAdminQueryEnabled(boolean enabled) { m_adminQueryEnabled = enabled; }
    public boolean isCsvExportEnabled() { return m_csvExportEnabled; }
    public void setCsvExportEnabled(boolean enabled) { m_csvExportEnabled = enabled; }
    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
    public void setMapInformationEnabled(boolean enabled) { m_mapInformationEnabled = enabled; }
    public boolean isCaseSensitiveSearchEnabled() { return m_caseSensitiveSearchEnabled; }
    public void setCaseSensitiveSearchEnabled(boolean enabled) { m_caseSensitiveSearchEnabled = enabled; }
    public boolean isLabelVisibilityEnabled() { return m_labelVisibilityEnabled; }
    public void setLabelVisibilityEnabled(boolean enabled) { m_labelVisibilityEnabled = enabled; }
    public Extents getBounds() { return m_bounds; }
    public void setBounds(Extents bounds) { m_bounds = bounds; }
    public FMNInfo getFmnOptions() { return m_fmnOptions; }
    public void setFmnOptions(FMNInfo fmnOptions) { m_fmnOptions = fmnOptions; }
    public LabelSource getLabelSource() { return m_labelSource; }
    public void setLabelSource(LabelSource labelSource) { m_labelSource = labelSource; }
    public String getTableRef() { return m_tableRef; }
    public void setTableRef(String tableRef) { m_tableRef = tableRef; }
}
