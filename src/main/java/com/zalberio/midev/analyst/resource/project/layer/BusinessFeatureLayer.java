/*
 * Reads one BusinessFeatureLayer element of a project. Attributes give the referenced layer's
 * path, its name, its visibility, a search width and five permission flags. The reader then enters
 * the element and takes, in this order, an envelope, a TableRef reference, an optional FMNInfo and
 * an optional LabelSource. FMNInfo.read and ProjectLabelSource.read each look at the current child
 * and return null when it is not theirs, so a layer without either keeps null. The end tag is
 * consumed last, leaving the reader at the next sibling.
 */
package com.zalberio.midev.analyst.resource.project.layer;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * A BusinessFeatureLayer element: the layer its resourceID references, its name, visibility and what users may
 * do with its features, then an optional Envelope, TableRef reference, FMNInfo and LabelSource.
 */
public class BusinessFeatureLayer {
    private final String m_resourcePath;
    private final String m_name;
    private final boolean m_visible;
    private final int m_searchWidth;
    private final boolean m_adminQueryEnabled;
    private final boolean m_csvExportEnabled;
    private final boolean m_mapInformationEnabled;
    private final boolean m_caseSensitiveSearchEnabled;
    private final boolean m_labelVisibilityEnabled;
    private final Envelope m_envelope;
    private final String m_tableRef;
    private final FMNInfo m_fmnInfo;
    private final IFeatureLabelSource m_labelSource;

    public BusinessFeatureLayer(IXmlReader reader) {
        // The resourceID attribute is kept as a path string; the layer it names is not loaded
        // here.
        m_resourcePath = reader.getAttribute("resourceID");
        m_name = reader.getAttribute("name");
        m_visible = XmlValues.flag(reader, "visible");
        m_searchWidth = XmlValues.integer(reader, "searchWidth");
        m_adminQueryEnabled = XmlValues.flag(reader, "adminQueryEnabled");
        m_csvExportEnabled = XmlValues.flag(reader, "csvExportEnabled");
        m_mapInformationEnabled = XmlValues.flag(reader, "mapInformationEnabled");
        m_caseSensitiveSearchEnabled = XmlValues.flag(reader, "caseSensitiveSearchEnabled");
        m_labelVisibilityEnabled = XmlValues.flag(reader, "labelVisibilityEnabled");
        // Every attribute must be read before this call, which moves the reader off the start tag
        // and into the element's children.
        reader.readStartElement("BusinessFeatureLayer");
        m_envelope = XmlValues.envelope(reader, "Envelope");
        m_tableRef = XmlValues.reference(reader, "TableRef");
        // Order matters: FMNInfo is recognised only before LabelSource, since each check looks at
        // the current child only.
        m_fmnInfo = FMNInfo.read(reader);
        m_labelSource = ProjectLabelSource.read(reader);
        reader.readEndElement();
    }

    public String getResourcePath() { return m_resourcePath; }
    public String getName() { return m_name; }
    public boolean isVisible() { return m_visible; }
    public int getSearchWidth() { return m_searchWidth; }
    public boolean isAdminQueryEnabled() { return m_adminQueryEnabled; }
    public boolean isCSVExportEnabled() { return m_csvExportEnabled; }
    public boolean isMapInformationEnabled() { return m_mapInformationEnabled; }
    public boolean isCaseSensitiveSearchEnabled() { return m_caseSensitiveSearchEnabled; }
    public boolean isLabelVisibilityEnabled() { return m_labelVisibilityEnabled; }
    public Envelope getEnvelope() { return m_envelope; }
    public String getTableRef() { return m_tableRef; }
    public FMNInfo getFMNInfo() { return m_fmnInfo; }
    public IFeatureLabelSource getLabelSource() { return m_labelSource; }
}
