package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

import org.w3c.dom.Element;

/**
 * Writes a feature label source definition as the XML NamedFeatureLabelSourceXmlReader reads.
 */
public final class FeatureLabelSourceXml {
    private FeatureLabelSourceXml() {
    }

    public static String toXml(FeatureLabelSourceDefinition definition) {
        XmlBuilder xml = new XmlBuilder("NamedFeatureLabelSource");
        addLabelSource(xml, xml.root(), definition, "ds1");
        LabelLayerXml.addSettings(xml, (Element) xml.root().getLastChild(), definition);
        return xml.toString();
    }

    /**
     * Adds the LabelSource element LabelSourceXmlReader reads: the source's name and its table as
     * a data source definition of the given id (unique in the document) referencing the table.
     */
    static void addLabelSource(XmlBuilder xml, Element parent, LabelSource labelSource, String dataSourceId) {
        Element element = xml.add(parent, "LabelSource");
        xml.add(element, "Name", labelSource.getName());
        xml.add(element, "DataSourceRef", dataSourceId);
        Element table = xml.add(xml.add(element, "DataSourceDefinitionSet"), "NamedDataSourceDefinitionRef");
        xml.attribute(table, "id", dataSourceId);
        xml.attribute(table, XmlBuilder.RESOURCE_ID, labelSource.getTable() == null ? null : labelSource.getTable().getName());
    }
}
