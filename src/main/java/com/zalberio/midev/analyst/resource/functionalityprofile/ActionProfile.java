/*
 * Reads the ActionProfile element's attributes into one immutable object while
 * FunctionalityProfile steps through its children. The constructor takes the attributes from the
 * start element the reader stands on, then passes over the element, which leaves the reader on the
 * Watermark that follows.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The actions a functionality profile allows, from the attributes of its ActionProfile element.
 */
public class ActionProfile {
    private final TableEditingOptionsType m_editingInTables;
    private final boolean m_annotationKmlImportExportEnabled;
    private final boolean m_mapProjectSwitcherEnabled;
    private final boolean m_saveMapProjectEnabled;
    private final boolean m_mapLegendInitiallyCollapsedEnabled;
    private final boolean m_signInEnabled;
    private final boolean m_summarizeDataInAnnotationsEnabled;

    ActionProfile(IXmlReader reader) {
        // Parsed by exact constant name, e.g. "ATTRIBUTE_ONLY". An absent attribute gives null,
        // and a name such as "attribute_only" ends the read with an XmlReaderException.
        m_editingInTables = XmlValues.constant(reader, "editingInTables", TableEditingOptionsType.class);
        // Each flag is true only for the text true, in any case; an absent flag or "yes" gives
        // false.
        m_annotationKmlImportExportEnabled = XmlValues.flag(reader, "annotationKmlImportExportEnabled");
        m_mapProjectSwitcherEnabled = XmlValues.flag(reader, "mapProjectSwitcherEnabled");
        m_saveMapProjectEnabled = XmlValues.flag(reader, "saveMapProjectEnabled");
        m_mapLegendInitiallyCollapsedEnabled = XmlValues.flag(reader, "mapLegendInitiallyCollapsedEnabled");
        m_signInEnabled = XmlValues.flag(reader, "signInEnabled");
        m_summarizeDataInAnnotationsEnabled = XmlValues.flag(reader, "summarizeDataInAnnotationsEnabled");
        // The attributes must be read first, because readStartElement moves the reader off the
        // element that holds them.
        reader.readStartElement("ActionProfile");
        reader.readEndElement();
    }

    public TableEditingOptionsType getEditingInTables() { return m_editingInTables; }
    public boolean isAnnotationKmlImportExportEnabled() { return m_annotationKmlImportExportEnabled; }
    public boolean isMapProjectSwitcherEnabled() { return m_mapProjectSwitcherEnabled; }
    public boolean isSaveMapProjectEnabled() { return m_saveMapProjectEnabled; }
    public boolean isMapLegendInitiallyCollapsedEnabled() { return m_mapLegendInitiallyCollapsedEnabled; }
    public boolean isSignInEnabled() { return m_signInEnabled; }
    public boolean isSummarizeDataInAnnotationsEnabled() { return m_summarizeDataInAnnotationsEnabled; }
}
