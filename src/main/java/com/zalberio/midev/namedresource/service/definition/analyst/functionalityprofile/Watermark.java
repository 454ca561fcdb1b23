/*
 * Describes a watermark by image URL, opacity and tile size, with switches for enabling it and for
 * marking it external.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * An image tiled over the map; JSON calls its on/off flag "enable".
 */
public class Watermark {
    private String m_url;
    /**
     * A double with no range check, so values outside 0 to 1 are stored as given.
     */
    private double m_opacity;
    /**
     * The tile sizes are ints with no check that they are positive.
     */
    private int m_tileHeight;
    private int m_tileWidth;
    /**
     * The field is named enable, so its accessors are isEnable and setEnable.
     */
    private boolean m_enable;
    private boolean m_external;

    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public double getOpacity() { return m_opacity; }
    public void setOpacity(double opacity) { m_opacity = opacity; }
    public int getTileHeight() { return m_tileHeight; }
    public void setTileHeight(int tileHeight) { m_tileHeight = tileHeight; }
    public int getTileWidth() { return m_tileWidth; }
    public void setTileWidth(int tileWidth) { m_tileWidth = tileWidth; }
    public boolean isEnable() { return m_enable; }
    public void setEnable(boolean enable) { m_enable = enable; }
    public boolean isExternal() { return m_external; }
    public void setExternal(boolean external) { m_external = external; }
}
