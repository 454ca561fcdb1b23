/*
 * Builds a feature label source definition from named feature label source XML. The XML reader
 * locates the label source node, and LabelSourceMarshaller fills an empty definition in place from
 * that node.
 */
package com.zalberio.midev.service.namedresource.definition;

import com.zalberio.midev.namedresource.service.definition.FeatureLabelSourceDefinition;
import com.zalberio.midev.namedresource.service.util.NamedFeatureLabelSourceXmlReader;

import java.io.InputStream;

public final class FeatureLabelSourceDefinitionMarshaller {
    private FeatureLabelSourceDefinitionMarshaller() {
    }

    public static FeatureLabelSourceDefinition toDefinition(String path, InputStream in) {
        NamedFeatureLabelSourceXmlReader xmlReader = new NamedFeatureLabelSourceXmlReader(path, in);
        FeatureLabelSourceDefinition featureLabelSourceDefinition = new FeatureLabelSourceDefinition();
        // The returned value is ignored because LabelSourceMarshaller fills and returns the same
        // object it is given.
        LabelSourceMarshaller.toDefinition(xmlReader.getResourceXmlReader(), xmlReader.getLabelSourceNode(), featureLabelSourceDefinition);
        return featureLabelSourceDefinition;
    }
}
