package com.zalberio.midev.namedresource.service.xml;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

import org.w3c.dom.Element;

/**
 * Writes a label layer definition as the XML NamedLabelLayerXmlReader reads: a reference for each
 * named label source, a LabelSource element for each inline one. The layer's description,
 * renderable flag and visibility constraints, and each source's label properties, renderable flag,
 * themes and visibility constraints, are added in their JSON form (see JsonXml).
 */
public final class LabelLayerXml {
    private static final ObjectMapper MAPPER = new ObjectMapper();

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
                    addSettings(xml, (Element) labelSources.getLastChild(), labelSource);
                }
            }
            ObjectNode layer = MAPPER.valueToTree(definition.getLayer());
            JsonXml.add(xml, xml.root(), layer.retain("description", "renderable", "visibilityConstraintList"));
        }
        return xml.toString();
    }

    /**
     * Adds what a label source's run time needs beyond its name and table to its LabelSource element.
     */
    static void addSettings(XmlBuilder xml, Element labelSourceElement, LabelSource labelSource) {
        ObjectNode settings = MAPPER.valueToTree(labelSource);
        JsonXml.add(xml, labelSourceElement, settings.retain("labelProperties", "renderable", "themeList", "visibilityConstraintList"));
    }
}
