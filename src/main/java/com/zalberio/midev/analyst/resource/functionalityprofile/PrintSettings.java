/*
 * Reads the PrintSettings element: its two attributes from the start element, then the
 * PrintTemplate children inside it as resource paths.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * How users may print: the PrintSettings element's attributes and the PrintTemplate references it holds.
 */
public class PrintSettings {
    private final boolean m_layerEnabled;
    private final PrintControlOptionsType m_printControl;
    private final List<String> m_printTemplates;

    PrintSettings(IXmlReader reader) {
        m_layerEnabled = XmlValues.flag(reader, "layerEnabled");
        // Optional enum name; an absent attribute gives null.
        m_printControl = XmlValues.constant(reader, "printControl", PrintControlOptionsType.class);
        reader.readStartElement("PrintSettings");
        // Collects the required resourceID of each consecutive PrintTemplate child. With no such
        // child the list is empty, and the first child that is not a PrintTemplate ends the list.
        m_printTemplates = XmlValues.references(reader, "PrintTemplate");
        reader.readEndElement();
    }

    public boolean isLayerEnabled() { return m_layerEnabled; }
    public PrintControlOptionsType getPrintControl() { return m_printControl; }
    public List<String> getPrintTemplates() { return m_printTemplates; }
}
