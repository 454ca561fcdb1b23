/*
 * Holds the vector layer details of a named tile resource, keeping the list given to the
 * constructor as is, without a copy.
 */
package com.zalberio.midev.service.namedresource;

import java.util.List;

public class NamedTileDetails implements IDescribeDetails
{
    private List<VectorLayerDetails> m_vectorLayers;
    
    
    public NamedTileDetails(List<VectorLayerDetails> layers)
    {
        m_vectorLayers = layers;
    }
    
    public List<VectorLayerDetails> getVectorLayers()
    {
        return m_vectorLayers;
    }
}
