package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

import org.w3c.dom.Element;

/**
 * Writes a label layer definition as the XML NamedLabelLayerXmlReader reads: a reference for each
 * named label source, a LabelSource element for each inline one.
 */
public final class LabelLayerXml {
    private LabelLayerXml() {
    }

    public static String toXml(LabelLayerDefinition definition) {
        XmlBuilder xml = new XmlBuilder("NamedLabelLayer");
        Element labelSources = xml.add(xml.root(), "LabelSources");
        if (definition.getLayer() != null) {
            int dataSources = 0;
            for (LabelSource labelSource : definition.getLayer().getLabelSource()) {
                if (labelSource instanceof NamedLabelSourceRefDefinition) {
                    Element reference = xml.add(labelSources, "NamedLabelSourceRef");
                    xml.attribute(reference, XmlBuilder.RESOURCE_ID, ((NamedLabelSourceRefDefinition) labelSource).getResourceId());
                } else {
                    FeatureLabelSourceXml.addLabelSource(xml, labelSources, labelSource, "ds" + ++dataSources);
                }
            }
        }
        return xml.toString();
    }
}
