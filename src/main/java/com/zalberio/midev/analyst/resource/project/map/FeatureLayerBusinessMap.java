/*
 * Reads a feature layer business map in several steps. The superclass constructor reads the shared
 * map attributes, then this class reads its five permission flags. readContentStart reads the
 * shared MapProperties, Envelope and TableRef content, followed by FMNInfo, a label source and
 * finally the closing tag. IBusinessMap.read creates it for an element named
 * FeatureLayerBusinessMap.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.analyst.resource.project.layer.FMNInfo;
import com.zalberio.midev.analyst.resource.project.layer.ProjectLabelSource;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A business map of the feature layer its resourceID references: what users may do with its features, then
 * optional FMNInfo and LabelSource elements.
 */
public class FeatureLayerBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final boolean m_adminQueryEnabled;
    private final boolean m_csvExportEnabled;
    private final boolean m_mapInformationEnabled;
    private final boolean m_caseSensitiveSearchEnabled;
    private final boolean m_labelVisibilityEnabled;
    private final FMNInfo m_fmnInfo;
    private final IFeatureLabelSource m_labelSource;

    /**
     * The flags must be read before readContentStart, because that call runs readStartElement and
     * moves the reader into the element's content.
     */
    FeatureLayerBusinessMap(IXmlReader reader) {
        super(reader);
        m_adminQueryEnabled = XmlValues.flag(reader, "adminQueryEnabled");
        m_csvExportEnabled = XmlValues.flag(reader, "csvExportEnabled");
        m_mapInformationEnabled = XmlValues.flag(reader, "mapInformationEnabled");
        m_caseSensitiveSearchEnabled = XmlValues.flag(reader, "caseSensitiveSearchEnabled");
        m_labelVisibilityEnabled = XmlValues.flag(reader, "labelVisibilityEnabled");
        readContentStart(reader);
        // FMNInfo and the label source are read after the shared content, and in this order.
        // readEndElement then closes the element that readContentStart opened.
        m_fmnInfo = FMNInfo.read(reader);
        m_labelSource = ProjectLabelSource.read(reader);
        reader.readEndElement();
    }

    public boolean isAdminQueryEnabled() { return m_adminQueryEnabled; }
    public boolean isCSVExportEnabled() { return m_csvExportEnabled; }
    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
    public boolean isCaseSensitiveSearchEnabled() { return m_caseSensitiveSearchEnabled; }
    public boolean isLabelVisibilityEnabled() { return m_labelVisibilityEnabled; }
    public FMNInfo getFMNInfo() { return m_fmnInfo; }
    public IFeatureLabelSource getLabelSource() { return m_labelSource; }
}
