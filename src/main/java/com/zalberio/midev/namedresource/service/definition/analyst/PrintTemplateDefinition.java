/*
 * Describes a print template resource as a list of page elements of any kind plus one page setup,
 * and reports its kind as NAMED_PRINT_TEMPLATE. The public constructor sets only the elements, so
 * the page properties stay null until setPageProperties is called.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.PageProperties;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.AbstractPrintElement;

import java.util.List;

/**
 * A print layout: the page and the elements placed on it.
 */
public class PrintTemplateDefinition implements IResourceDefinition {
    /**
     * Each entry may be any AbstractPrintElement subclass. The list is held by reference, so
     * changes the caller makes to it show up here.
     */
    private List<AbstractPrintElement> m_elements;
    private PageProperties m_pageProperties;

    /**
     * Reachable only by reflection; it leaves both fields null.
     */
    private PrintTemplateDefinition() {
    }

    public PrintTemplateDefinition(List<AbstractPrintElement> elements) {
        m_elements = elements;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_PRINT_TEMPLATE;
    }

    public List<AbstractPrintElement> getElements() { return m_elements; }
    public void setElements(List<AbstractPrintElement> elements) { m_elements = elements; }
    public PageProperties getPageProperties() { return m_pageProperties; }
    public void setPageProperties(PageProperties pageProperties) { m_pageProperties = pageProperties; }
}
