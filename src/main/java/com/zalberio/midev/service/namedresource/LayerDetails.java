/*
 * Holds the described pieces of one map layer: the layer definition, its view description, a
 * name-to-file-path map and a list of vector layer details that is set after construction. The
 * two-argument constructor leaves the path map as an empty HashMap. The three-argument constructor
 * runs it first and then replaces that map with the caller's.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.service.common.json.mapping.v1.ViewDescription;
import com.zalberio.midev.service.mapping.definition.layer.Layer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayerDetails implements IDescribeDetails
{
    private final Layer m_layer;
    private final ViewDescription m_viewDescription;
    private Map<String, String> m_layerFilePaths = new HashMap<String,String>();
    /**
     * Stays null until setVectorLayers is called.
     */
    private List<VectorLayerDetails> m_vectorLayers;

    public LayerDetails(Layer layer, ViewDescription viewDescription, Map<String,String> layerFilePaths)
    {
        this(layer, viewDescription);
        m_layerFilePaths = layerFilePaths;
    }

    public LayerDetails(Layer layer, ViewDescription viewDescription)
    {
        m_layer = layer;
        m_viewDescription = viewDescription;
    }

    public Layer getLayer()
    {
        return m_layer;
    }

    public ViewDescription getViewDescription()
    {
        return m_viewDescription;
    }

    public Map getInLineFilePath()
    {
        return m_layerFilePaths;
    }

    public List<VectorLayerDetails> getVectorLayers()
    {
        return m_vectorLayers;
    }

    public void setVectorLayers(List<VectorLayerDetails> m_vectorLayers)
    {
        this.m_vectorLayers = m_vectorLayers;
    }  
}
