/*
 * Holds the print permissions: a layer flag, a three-way print control and a list of template
 * paths.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

import java.util.List;

/**
 * How users may print, and the paths of the print templates they may use.
 */
public class PrintSettings {
    private boolean m_layerEnabled;
    /**
     * DISABLE, ENABLE or ENABLE_PRINT_SCALING, or null when unset.
     */
    private PrintControlOptionsType m_printControl;
    /**
     * Stored by reference and may be null. The templates are strings here, not
     * PrintTemplateDefinition objects.
     */
    private List<String> m_printTemplates;

    public boolean isLayerEnabled() { return m_layerEnabled; }
    public void setLayerEnabled(boolean layerEnabled) { m_layerEnabled = layerEnabled; }
    public PrintControlOptionsType getPrintControl() { return m_printControl; }
    public void setPrintControl(PrintControlOptionsType printControl) { m_printControl = printControl; }
    public List<String> getPrintTemplates() { return m_printTemplates; }
    public void setPrintTemplates(List<String> printTemplates) { m_printTemplates = printTemplates; }
}
