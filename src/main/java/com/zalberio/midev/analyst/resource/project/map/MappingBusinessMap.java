package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A business map drawn by the mapping service from the map its resourceID references, with BusinessFeatureLayer elements.
 */
public class MappingBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final List<BusinessFeatureLayer> m_layers = new ArrayList<>();

    MappingBusinessMap(IXmlReader reader) {
        super(reader);
        readContentStart(reader);
        while (reader.isStartElement("BusinessFeatureLayer")) {
            m_layers.add(new BusinessFeatureLayer(reader));
        }
        reader.readEndElement();
    }

    public List<BusinessFeatureLayer> getBusinessMapLayers() { return m_layers; }
}
