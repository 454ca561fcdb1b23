/*
 * Converts named label layer XML into a LabelLayerDefinition holding one LabelLayer. Each node
 * from the reader is matched by local name. A NamedLabelSourceRef becomes a reference that holds
 * only its resource id. An inline LabelSource is filled by LabelSourceMarshaller through the
 * shared resource reader. Sources are added in document order.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.layers.LabelLayer;
import com.zalberio.midev.namedresource.service.util.NamedLabelLayerXmlReader;

import java.io.InputStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LabelLayerDefinitionMarshaller {

    private LabelLayerDefinitionMarshaller() {}

    public static LabelLayerDefinition toDefinition(String path, InputStream in) {
        NamedLabelLayerXmlReader xmlReader = new NamedLabelLayerXmlReader(path, in);

        LabelLayerDefinition labelLayerDefinition = new LabelLayerDefinition();
        LabelLayer labelLayer = new LabelLayer();

        NodeList labelSourceNodes = xmlReader.getLabelSources();
        // Nodes with any other local name, including a null one, are skipped without error;
        // calling equals on the literal keeps a null local name from throwing.
        for (int i = 0; i < labelSourceNodes.getLength(); ++i) {
            Node labelSourceNode = labelSourceNodes.item(i);

            if("NamedLabelSourceRef".equals(labelSourceNode.getLocalName())) {
                NamedLabelSourceRefDefinition namedLabelSourceRefDefinition = new NamedLabelSourceRefDefinition();
                namedLabelSourceRefDefinition.setResourceId(xmlReader.getNamedLabelSourceRefResourceId(labelSourceNode));
                labelLayer.addLabelSource(namedLabelSourceRefDefinition);
            }
            else if("LabelSource".equals(labelSourceNode.getLocalName())) {
                LabelSource labelSource = new LabelSource();
                LabelSourceMarshaller.toDefinition(xmlReader.getResourceXmlReader(), labelSourceNode, labelSource);
                labelLayer.addLabelSource(labelSource);
            }
        }

        // The layer is attached after the loop, so an empty node list still yields a definition
        // with an empty layer.
        labelLayerDefinition.setLayer(labelLayer);
        return labelLayerDefinition;
    }
}
