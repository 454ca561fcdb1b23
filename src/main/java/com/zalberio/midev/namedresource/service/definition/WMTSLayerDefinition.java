package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.wmts.layer.IWMTSLayer;

/**
 * A WMTS layer resource: the identifier clients know it by, its title and the path of the named
 * tile it serves.
 */
public class WMTSLayerDefinition implements IResourceDefinition, IWMTSLayer {

    private String m_identifier;
    private String m_title;
    private String m_namedTilePath;

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_WMTS_LAYER;
    }

    @Override
    public String getIdentifier() { return m_identifier; }
    public void setIdentifier(String identifier) { m_identifier = identifier; }
    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public String getNamedTilePath() { return m_namedTilePath; }
    public void setNamedTilePath(String namedTilePath) { m_namedTilePath = namedTilePath; }
}
