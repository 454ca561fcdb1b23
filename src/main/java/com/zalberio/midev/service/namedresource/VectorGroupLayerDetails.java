/*
 * Describes a layer group as a layer holding child layer details; since a group is itself a
 * VectorLayerDetails, groups can nest.
 */
package com.zalberio.midev.service.namedresource;

import java.util.List;

public class VectorGroupLayerDetails extends VectorLayerDetails {

    private List<VectorLayerDetails> m_layerList;

    public VectorGroupLayerDetails(String layerType, String layerName, List<VectorLayerDetails> layerList) {
        super(layerType, layerName);
        // The list is stored as given, not copied, so later changes to it show through
        // getLayerList.
        m_layerList = layerList;
    }
    
    public List<VectorLayerDetails> getLayerList() {
        return m_layerList;
    }
}
