/*
 * Holds the action switches of a functionality profile: one three-way table editing mode and six
 * boolean flags, each with a plain getter and setter. With the implicit constructor every flag
 * starts false and the editing mode starts null. An unset mode is therefore not the same as
 * DISABLE, and code that reads it must handle null.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * The actions a functionality profile allows.
 */
public class ActionProfile {
    /**
     * ENABLE, DISABLE or ATTRIBUTE_ONLY, or null when never set.
     */
    private TableEditingOptionsType m_editingInTables;
    /**
     * The flags are primitive booleans, so they cannot be null and a value that is never set reads
     * as false.
     */
    private boolean m_annotationKmlImportExportEnabled;
    private boolean m_mapProjectSwitcherEnabled;
    private boolean m_saveMapProjectEnabled;
    private boolean m_mapLegendInitiallyCollapsedEnabled;
    private boolean m_signInEnabled;
    private boolean m_summarizeDataInAnnotationsEnabled;

    public TableEditingOptionsType getEditingInTables() { return m_editingInTables; }
    public void setEditingInTables(TableEditingOptionsType editingInTables) { m_editingInTables = editingInTables; }
    public boolean isAnnotationKmlImportExportEnabled() { return m_annotationKmlImportExportEnabled; }
    public void setAnnotationKmlImportExportEnabled(boolean enabled) { m_annotationKmlImportExportEnabled = enabled; }
    public boolean isMapProjectSwitcherEnabled() { return m_mapProjectSwitcherEnabled; }
    public void setMapProjectSwitcherEnabled(boolean enabled) { m_mapProjectSwitcherEnabled = enabled; }
    public boolean isSaveMapProjectEnabled() { return m_saveMapProjectEnabled; }
    public void setSaveMapProjectEnabled(boolean enabled) { m_saveMapProjectEnabled = enabled; }
    public boolean isMapLegendInitiallyCollapsedEnabled() { return m_mapLegendInitiallyCollapsedEnabled; }
    public void setMapLegendInitiallyCollapsedEnabled(boolean enabled) { m_mapLegendInitiallyCollapsedEnabled = enabled; }
    public boolean isSignInEnabled() { return m_signInEnabled; }
    public void setSignInEnabled(boolean enabled) { m_signInEnabled = enabled; }
    public boolean isSummarizeDataInAnnotationsEnabled() { return m_summarizeDataInAnnotationsEnabled; }
    public void setSummarizeDataInAnnotationsEnabled(boolean enabled) { m_summarizeDataInAnnotationsEnabled = enabled; }
}
