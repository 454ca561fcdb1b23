/*
 * Describes a named tile resource as a set of settings: the map to cut, the level range and tile
 * size, projection and bounds, output formats, rendering options, client caching and the layer
 * list. Most values are boxed or object types, so each stays null until set, and callers can tell
 * an unset value from zero or false. The two collections start as empty containers rather than
 * null. Their getters hand out the live objects, so callers fill them in place.
 */
package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.maptiling.TileLayerList;
import com.zalberio.midev.namedresource.service.NamedResourceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named tile resource: the map at the resource location cut into tiles of the given width, at
 * the levels from minimum to maximum, in a projection and within bounds, with how the tiles are
 * rendered and how long clients keep them.
 */
public class TileDefinition implements IResourceDefinition {

    private String m_displayName;
    private String m_resourceLocation;
    /**
     * Stored independently of the maximum level; the class does not relate the two.
     */
    private Integer m_minimumLevel;
    private Integer m_maximumLevel;
    private Integer m_tileWidth;
    private String m_projection;
    private String m_bounds;
    /**
     * Starts as an empty list, so getMimeTypes returns a non-null list until setMimeTypes replaces
     * it, possibly with null. Adding to the returned list changes this definition directly.
     */
    private List<String> m_mimeTypes = new ArrayList<>();
    /**
     * Opacity and pad factor are Double, so each stays null until set.
     */
    private Double m_backgroundOpacity;
    private Double m_padFactor;
    private Boolean m_renderLabels;
    private String m_mapRendering;
    private String m_rasterRendering;
    private Integer m_mapResolution;
    /**
     * The expiration date and the maximum age are independent fields; either, both or neither may
     * be set.
     */
    private Date m_expirationDate;
    private Integer m_maxAge;
    /**
     * Starts as a new TileLayerList, which getLayerList shares by reference. setLayerList stores
     * the caller's object itself.
     */
    private TileLayerList m_layerList = new TileLayerList();

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_TILE;
    }

    public String getDisplayName() { return m_displayName; }
    public void setDisplayName(String displayName) { m_displayName = displayName; }
    public String getResourceLocation() { return m_resourceLocation; }
    public void setResourceLocation(String resourceLocation) { m_resourceLocation = resourceLocation; }
    public Integer getMinimumLevel() { return m_minimumLevel; }
    public void setMinimumLevel(Integer minimumLevel) { m_minimumLevel = minimumLevel; }
    public Integer getMaximumLevel() { return m_maximumLevel; }
    public void setMaximumLevel(Integer maximumLevel) { m_maximumLevel = maximumLevel; }
    public Integer getTileWidth() { return m_tileWidth; }
    public void setTileWidth(Integer tileWidth) { m_tileWidth = tileWidth; }
    public String getProjection() { return m_projection; }
    public void setProjection(String projection) { m_projection = projection; }
    public String getBounds() { return m_bounds; }
    public void setBounds(String bounds) { m_bounds = bounds; }
    public List<String> getMimeTypes() { return m_mimeTypes; }
    public void setMimeTypes(List<String> mimeTypes) { m_mimeTypes = mimeTypes; }
    public Double getBackgroundOpacity() { return m_backgroundOpacity; }
    public void setBackgroundOpacity(Double backgroundOpacity) { m_backgroundOpacity = backgroundOpacity; }
    public Double getPadFactor() { return m_padFactor; }
    public void setPadFactor(Double padFactor) { m_padFactor = padFactor; }
    public Boolean getRenderLabels() { return m_renderLabels; }
    public void setRenderLabels(Boolean renderLabels) { m_renderLabels = renderLabels; }
    public String getMapRendering() { return m_mapRendering; }
    public void setMapRendering(String mapRendering) { m_mapRendering = mapRendering; }
    public String getRasterRendering() { return m_rasterRendering; }
    public void setRasterRendering(String rasterRendering) { m_rasterRendering = rasterRendering; }
    public Integer getMapResolution() { return m_mapResolution; }
    public void setMapResolution(Integer mapResolution) { m_mapResolution = mapResolution; }
    public Date getExpirationDate() { return m_expirationDate; }
    public void setExpirationDate(Date expirationDate) { m_expirationDate = expirationDate; }
    public Integer getMaxAge() { return m_maxAge; }
    public void setMaxAge(Integer maxAge) { m_maxAge = maxAge; }
    public TileLayerList getLayerList() { return m_layerList; }
    public void setLayerList(TileLayerList layerList) { m_layerList = layerList; }
}
