package com.zalberio.midev.namedresource.service.definition.analyst.project.map;

import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.ImageTileMimeType;

/**
 * What every map of a project has: visibility, name, opacity, tiling, caching and zoom, bounds and copyright.
 */
public class MapProperties {
    private boolean m_visible;
    private String m_name;
    /**
     * Stored as given; no range is checked.
     */
    private double m_opacity;
    private int m_tileHeight;
    private int m_tileWidth;
    /**
     * Boxed, so it stays null when unset rather than defaulting to 0 the way the int tile sizes
     * do; the maximum zoom works the same way.
     */
    private Integer m_cacheAge;
    private String m_projection;
    private Integer m_maxZoom;
    private String m_fmnCategory;
    private ImageTileMimeType m_imageMimeType;
    private Extents m_bounds;
    private String m_copyright;

    /**
     * Package-private, not private, because the subclasses' private no-arg constructors call it
     * implicitly; making it private would stop them compiling.
     */
    MapProperties() {
    }

    public MapProperties(boolean visible, String name, double opacity, int tileHeight, int tileWidth) {
        m_visible = visible;
        m_name = name;
        m_opacity = opacity;
        m_tileHeight = tileHeight;
        m_tileWidth = tileWidth;
    }

    public boolean isVisible() { return m_visible; }
    public void setVisible(boolean visible) { m_visible = visible; }
    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public double getOpacity() { return m_opacity; }
    public void setOpacity(double opacity) { m_opacity = opacity; }
    public int getTileHeight() { return m_tileHeight; }
    public void setTileHeight(int tileHeight) { m_tileHeight = tileHeight; }
    public int getTileWidth() { return m_tileWidth; }
    public void setTileWidth(int tileWidth) { m_tileWidth = tileWidth; }
    public Integer getCacheAge() { return m_cacheAge; }
    public void setCacheAge(Integer cacheAge) { m_cacheAge = cacheAge; }
    public String getProjection() { return m_projection; }
    public void setProjection(String projection) { m_projection = projection; }
    public Integer getMaxZoom() { return m_maxZoom; }
    public void setMaxZoom(Integer maxZoom) { m_maxZoom = maxZoom; }
    public String getFmnCategory() { return m_fmnCategory; }
    public void setFmnCategory(String fmnCategory) { m_fmnCategory = fmnCategory; }
    public ImageTileMimeType getImageMimeType() { return m_imageMimeType; }
    public void setImageMimeType(ImageTileMimeType imageMimeType) { m_imageMimeType = imageMimeType; }
    public Extents getBounds() { return m_bounds; }
    public void setBounds(Extents bounds) { m_bounds = bounds; }
    public String getCopyright() { return m_copyright; }
    public void setCopyright(String copyright) { m_copyright = copyright; }
}
