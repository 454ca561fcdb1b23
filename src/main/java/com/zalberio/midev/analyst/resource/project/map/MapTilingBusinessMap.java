/*
 * Reads a map tiling business map: the shared attributes and content, then every
 * BusinessFeatureLayer child in document order, then the closing tag.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A business map of tiles from the map tiling service, with BusinessFeatureLayer elements.
 */
public class MapTilingBusinessMap extends AbstractProjectMap implements IBusinessMap {
    private final List<BusinessFeatureLayer> m_layers = new ArrayList<>();

    MapTilingBusinessMap(IXmlReader reader) {
        super(reader);
        readContentStart(reader);
        // Each BusinessFeatureLayer constructor must consume its own element, or this loop never
        // ends. The loop stops at the first other element or at the end tag.
        while (reader.isStartElement("BusinessFeatureLayer")) {
            m_layers.add(new BusinessFeatureLayer(reader));
        }
        reader.readEndElement();
    }

    public List<BusinessFeatureLayer> getBusinessMapLayers() { return m_layers; }
}
