/*
 * Holds the tools a functionality profile turns on: ten boolean switches and one int limit, each a
 * plain field with a getter and setter. Nothing checks how the switches combine, so the search bar
 * and quick search flags, for example, may both be true or both false. With the implicit
 * constructor every switch starts false and the limit starts at 0.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * The tools a functionality profile offers.
 */
public class ToolsProfile {
    private boolean m_addSpectrumSpatialLayersEnabled;
    private boolean m_annotationToolsEnabled;
    private boolean m_addVectorLayersEnabled;
    private boolean m_measuringToolsEnabled;
    private boolean m_searchBarEnabled;
    /**
     * Only a flag: the boundary itself is named by the travel boundary string in
     * FunctionalityProfileDefinition, and neither value checks the other.
     */
    private boolean m_travelBoundaryEnabled;
    private boolean m_addSpectrumSpatialMapsEnabled;
    private boolean m_zoomLabelsEnabled;
    private boolean m_quickSearchEnabled;
    private boolean m_endUserThematicEnabled;
    /**
     * An int with no range check, so 0 and negative values are stored as given.
     */
    private int m_featureInfoMaxCount;

    public boolean isAddSpectrumSpatialLayersEnabled() { return m_addSpectrumSpatialLayersEnabled; }
    public void setAddSpectrumSpatialLayersEnabled(boolean enabled) { m_addSpectrumSpatialLayersEnabled = enabled; }
    public boolean isAnnotationToolsEnabled() { return m_annotationToolsEnabled; }
    public void setAnnotationToolsEnabled(boolean enabled) { m_annotationToolsEnabled = enabled; }
    public boolean isAddVectorLayersEnabled() { return m_addVectorLayersEnabled; }
    public void setAddVectorLayersEnabled(boolean enabled) { m_addVectorLayersEnabled = enabled; }
    public boolean isMeasuringToolsEnabled() { return m_measuringToolsEnabled; }
    public void setMeasuringToolsEnabled(boolean enabled) { m_measuringToolsEnabled = enabled; }
    public boolean isSearchBarEnabled() { return m_searchBarEnabled; }
    public void setSearchBarEnabled(boolean enabled) { m_searchBarEnabled = enabled; }
    public boolean isTravelBoundaryEnabled() { return m_travelBoundaryEnabled; }
    public void setTravelBoundaryEnabled(boolean enabled) { m_travelBoundaryEnabled = enabled; }
    public boolean isAddSpectrumSpatialMapsEnabled() { return m_addSpectrumSpatialMapsEnabled; }
    public void setAddSpectrumSpatialMapsEnabled(boolean enabled) { m_addSpectrumSpatialMapsEnabled = enabled; }
    public boolean isZoomLabelsEnabled() { return m_zoomLabelsEnabled; }
    public void setZoomLabelsEnabled(boolean enabled) { m_zoomLabelsEnabled = enabled; }
    public boolean isQuickSearchEnabled() { return m_quickSearchEnabled; }
    public void setQuickSearchEnabled(boolean enabled) { m_quickSearchEnabled = enabled; }
    public boolean isEndUserThematicEnabled() { return m_endUserThematicEnabled; }
    public void setEndUserThematicEnabled(boolean enabled) { m_endUserThematicEnabled = enabled; }
    public int getFeatureInfoMaxCount() { return m_featureInfoMaxCount; }
    /**
     * The value is stored unchanged; any clamping has to happen where it is read.
     */
    public void setFeatureInfoMaxCount(int featureInfoMaxCount) { m_featureInfoMaxCount = featureInfoMaxCount; }
}
