/*
 * Wraps the response from describing a named map, together with a list of vector layer details
 * that is null until setVectorLayers is called.
 */
package com.zalberio.midev.service.namedresource;

import java.util.List;

public class MapDetails implements IDescribeDetails
{
    private final DescribeNamedMapResponse m_describeMapResponse;
    private List<VectorLayerDetails> m_vectorLayers;
    
    public MapDetails(DescribeNamedMapResponse describeMapResponse)
    {
        m_describeMapResponse = describeMapResponse;        
    }

    public DescribeNamedMapResponse getDescribeMapResponse()
    {
        return m_describeMapResponse;
    }
    
    public List<VectorLayerDetails> getVectorLayers()
    {
        return m_vectorLayers;
    }

    /**
     * Stores the list reference as given; the parameter shadows the field, hence the this prefix.
     */
    public void setVectorLayers(List<VectorLayerDetails> m_vectorLayers)
    {
        this.m_vectorLayers = m_vectorLayers;
    }   
}
