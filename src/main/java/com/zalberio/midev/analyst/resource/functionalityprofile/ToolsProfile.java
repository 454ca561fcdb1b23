/*
 * Turns the ToolsProfile element's attributes into ten tool switches and one count, read in a
 * single pass while FunctionalityProfile walks its children. The constructor reads from the start
 * element the reader stands on and then consumes the element, so that ActionProfile can be read
 * next. Every value is final, so a profile reflects the XML as it was read.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * The tools a functionality profile offers, from the attributes of its ToolsProfile element.
 */
public class ToolsProfile {
    private final boolean m_addSpectrumSpatialLayersEnabled;
    private final boolean m_annotationToolsEnabled;
    private final boolean m_addVectorLayersEnabled;
    private final boolean m_measuringToolsEnabled;
    private final boolean m_searchBarEnabled;
    private final boolean m_travelBoundaryEnabled;
    private final boolean m_addSpectrumSpatialMapsEnabled;
    private final boolean m_zoomLabelsEnabled;
    private final boolean m_quickSearchEnabled;
    private final boolean m_endUserThematicEnabled;
    private final int m_featureInfoMaxCount;

    ToolsProfile(IXmlReader reader) {
        // Each switch goes through XmlValues.flag, where only the text true, in any case, enables
        // a tool. A missing or misspelt attribute therefore quietly disables the tool rather than
        // failing.
        m_addSpectrumSpatialLayersEnabled = XmlValues.flag(reader, "addSpectrumSpatialLayersEnabled");
        m_annotationToolsEnabled = XmlValues.flag(reader, "annotationToolsEnabled");
        m_addVectorLayersEnabled = XmlValues.flag(reader, "addVectorLayersEnabled");
        m_measuringToolsEnabled = XmlValues.flag(reader, "measuringToolsEnabled");
        m_searchBarEnabled = XmlValues.flag(reader, "searchBarEnabled");
        m_travelBoundaryEnabled = XmlValues.flag(reader, "travelBoundaryEnabled");
        m_addSpectrumSpatialMapsEnabled = XmlValues.flag(reader, "addSpectrumSpatialMapsEnabled");
        m_zoomLabelsEnabled = XmlValues.flag(reader, "zoomLabelsEnabled");
        m_quickSearchEnabled = XmlValues.flag(reader, "quickSearchEnabled");
        m_endUserThematicEnabled = XmlValues.flag(reader, "endUserThematicEnabled");
        // Unlike the switches, this value is required: a missing featureInfoMaxCount or a value
        // such as "5.0" ends the whole profile read with an XmlReaderException.
        m_featureInfoMaxCount = XmlValues.integer(reader, "featureInfoMaxCount");
        // The attributes are read above because readStartElement moves the reader off the element
        // that holds them.
        reader.readStartElement("ToolsProfile");
        reader.readEndElement();
    }

    public boolean isAddSpectrumSpatialLayersEnabled() { return m_addSpectrumSpatialLayersEnabled; }
    public boolean isAnnotationToolsEnabled() { return m_annotationToolsEnabled; }
    public boolean isAddVectorLayersEnabled() { return m_addVectorLayersEnabled; }
    public boolean isMeasuringToolsEnabled() { return m_measuringToolsEnabled; }
    public boolean isSearchBarEnabled() { return m_searchBarEnabled; }
    public boolean isTravelBoundaryEnabled() { return m_travelBoundaryEnabled; }
    public boolean isAddSpectrumSpatialMapsEnabled() { return m_addSpectrumSpatialMapsEnabled; }
    public boolean isZoomLabelsEnabled() { return m_zoomLabelsEnabled; }
    public boolean isQuickSearchEnabled() { return m_quickSearchEnabled; }
    public boolean isEndUserThematicEnabled() { return m_endUserThematicEnabled; }
    /**
     * There is no range check, so a count of zero or below is kept as given.
     */
    public int getFeatureInfoMaxCount() { return m_featureInfoMaxCount; }
}
