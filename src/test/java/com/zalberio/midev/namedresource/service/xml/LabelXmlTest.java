/*
 * Round-trip tests for label XML. A label layer holding inline label sources and a reference to a
 * named label source, and a standalone feature label source, are each written to XML. Each is then
 * read back through its marshaller and compared with the original as Jackson trees.
 */
package com.zalberio.midev.namedresource.service.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.definition.LabelLayerDefinition;
import com.zalberio.midev.namedresource.service.definition.NamedLabelSourceRefDefinition;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;
import com.zalberio.midev.namedresource.service.definition.layers.LabelLayer;
import com.zalberio.midev.namedresource.service.definition.table.NamedTable;
import com.zalberio.midev.service.namedresource.definition.FeatureLabelSourceDefinitionMarshaller;
import com.zalberio.midev.service.namedresource.definition.LabelLayerDefinitionMarshaller;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class LabelXmlTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Gives any label source subtype a name and a new table holding only its path. It returns the
     * object with its own type, so the feature label source definition is filled the same way.
     */
    private static <T extends LabelSource> T labelSource(T labelSource, String name, String tablePath) {
        labelSource.setName(name);
        labelSource.setTable(new NamedTable());
        labelSource.getTable().setName(tablePath);
        return labelSource;
    }

    private static ByteArrayInputStream in(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void labelLayerGoesToXmlAndBack() {
        NamedLabelSourceRefDefinition reference = new NamedLabelSourceRefDefinition();
        reference.setResourceId("/Labels/Capitals");
        LabelLayerDefinition definition = new LabelLayerDefinition();
        definition.setLayer(new LabelLayer());
        // A reference placed between two inline sources checks that the mixed list keeps both its
        // kinds and its order after reading, since tree arrays compare in order.
        definition.getLayer().addLabelSource(labelSource(new LabelSource(), "Cities", "/Tables/Cities"));
        definition.getLayer().addLabelSource(reference);
        definition.getLayer().addLabelSource(labelSource(new LabelSource(), "Rivers", "/Tables/Rivers"));

        // The resource path goes to the marshaller alongside the XML stream; the written XML is
        // read straight back.
        LabelLayerDefinition read = LabelLayerDefinitionMarshaller.toDefinition("/Layers/Labels", in(LabelLayerXml.toXml(definition)));

        assertEquals(MAPPER.valueToTree(definition), MAPPER.valueToTree(read));
    }

    @Test
    void featureLabelSourceGoesToXmlAndBack() {
        FeatureLabelSourceDefinition definition = labelSource(new FeatureLabelSourceDefinition(), "Cities", "/Tables/Cities");

        FeatureLabelSourceDefinition read = FeatureLabelSourceDefinitionMarshaller.toDefinition("/Labels/Cities", in(FeatureLabelSourceXml.toXml(definition)));

        assertEquals(MAPPER.valueToTree(definition), MAPPER.valueToTree(read));
    }
}
