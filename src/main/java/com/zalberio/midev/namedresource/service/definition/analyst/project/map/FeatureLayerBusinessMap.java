/*
 * A business map built on one feature layer: the MapProperties display and tiling fields, plus the
 * layer's search width, permission flags, find-my-nearest options, label source and table path. It
 * is one of the seven kinds IBusinessMap lists for JSON, so renaming the class changes the type
 * value its maps are read and written under. Its per-layer options match BusinessFeatureLayer's,
 * which lacks the MapProperties base.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.project.layer.FMNInfo;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

/**
 * A business map of one feature layer: the layer resource's path, its table's path and what users may do with
 * its features.
 */
public class FeatureLayerBusinessMap extends MapProperties implements IBusinessMap {
    private String m_resourcePath;
    /**
     * Stored as given; no range is checked.
     */
    private int m_searchWidth;
    private boolean m_adminQueryEnabled;
    private boolean m_csvExportEnabled;
    private boolean m_mapInformationEnabled;
    private boolean m_caseSensitiveSearchEnabled;
    private boolean m_labelVisibilityEnabled;
    private FMNInfo m_fmnOptions;
    private LabelSource m_labelSource;
    private String m_tableRef;

    /**
     * Private, for reflective creation; it implicitly calls the package-private MapProperties
     * constructor and leaves every flag false, the search width 0 and every reference null.
     */
    private FeatureLayerBusinessMap() {
    }

    /**
     * The first five arguments go to MapProperties. After the search width come five booleans of
     * the same type, so swapping two still compiles. FMN options, label source and table reference
     * stay null until set.
     */
    public FeatureLayerBusinessMap(boolean visible, String name, double opacity, int tileHeight, int tileWidth, String resourcePath,
            int searchWidth, boolean adminQueryEnabled, boolean csvExportEnabled, boolean mapInformationEnabled,
            boolean caseSensitiveSearchEnabled, boolean labelVisibilityEnabled) {
        super(visible, name, opacity, tileHeight, tileWidth);
        m_resourcePath = resourcePath;
        m_searchWidth = searchWidth;
        m_adminQueryEnabled = adminQueryEnabled;
        m_csvExportEnabled = csvExportEnabled;
        m_mapInformationEnabled = mapInformationEnabled;
        m_caseSensitiveSearchEnabled = caseSensitiveSearchEnabled;
        m_labelVisibilityEnabled = labelVisibilityEnabled;
    }

    public String getResourcePath() { return m_resourcePath; }
    public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    public int getSearchWidth() { return m_searchWidth; }
    public void setSearchWidth(int searchWidth) { m_searchWidth = searchWidth; }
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
    public FMNInfo getFmnOptions() { return m_fmnOptions; }
    public void setFmnOptions(FMNInfo fmnOptions) { m_fmnOptions = fmnOptions; }
    public LabelSource getLabelSource() { return m_labelSource; }
    public void setLabelSource(LabelSource labelSource) { m_labelSource = labelSource; }
    public String getTableRef() { return m_tableRef; }
    public void setTableRef(String tableRef) { m_tableRef = tableRef; }
}
