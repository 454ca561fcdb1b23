/*
 * Describes an external tile service as a named resource. The constructor sets the tile scheme,
 * whether tile numbering starts at zero, whether cross-origin requests are enabled, the URL
 * template, the extents and the tile options. A maximum zoom and URL subdomains are set
 * afterwards.
 */
package com.zalberio.midev.namedresource.service.definition.analyst;

import com.zalberio.midev.analyst.resource.tiling.TileScheme;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.IResourceDefinition;

import java.util.List;

/**
 * An external tile service: its URL template, tile numbering, tiles and extents.
 */
public class ExternalTilingConfigurationDefinition implements IResourceDefinition {
    private TileScheme m_tileScheme;
    private boolean m_zeroBased;
    private boolean m_corsEnabled;
    private String m_url;
    private Extents m_extents;
    /**
     * Abstract type; when it is read from JSON, the type property chooses image or vector options
     * as the concrete class.
     */
    private AbstractTileOptions m_tileOptions;
    /**
     * Boxed, so null means no maximum zoom was set, which is distinct from zero.
     */
    private Integer m_maxZoom;
    /**
     * Null until setUrlSubDomains runs, and after that it is the caller's list itself.
     */
    private List<String> m_urlSubDomains;

    /**
     * Leaves both flags false and every other field null.
     */
    private ExternalTilingConfigurationDefinition() {
    }

    public ExternalTilingConfigurationDefinition(String tileScheme, boolean zeroBased, boolean corsEnabled, String url, Extents extents,
            AbstractTileOptions tileOptions) {
        // The scheme arrives as a string and is converted with TileScheme.fromValue; setTileScheme
        // skips that step by taking the enum.
        m_tileScheme = TileScheme.fromValue(tileScheme);
        m_zeroBased = zeroBased;
        m_corsEnabled = corsEnabled;
        m_url = url;
        m_extents = extents;
        m_tileOptions = tileOptions;
    }

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.NAMED_EXTERNAL_TILING_CONFIGURATION;
    }

    public TileScheme getTileScheme() { return m_tileScheme; }
    public void setTileScheme(TileScheme tileScheme) { m_tileScheme = tileScheme; }
    public boolean isZeroBased() { return m_zeroBased; }
    public void setZeroBased(boolean zeroBased) { m_zeroBased = zeroBased; }
    public boolean isCorsEnabled() { return m_corsEnabled; }
    public void setCorsEnabled(boolean corsEnabled) { m_corsEnabled = corsEnabled; }
    public String getUrl() { return m_url; }
    public void setUrl(String url) { m_url = url; }
    public Extents getExtents() { return m_extents; }
    public void setExtents(Extents extents) { m_extents = extents; }
    public AbstractTileOptions getTileOptions() { return m_tileOptions; }
    public void setTileOptions(AbstractTileOptions tileOptions) { m_tileOptions = tileOptions; }
    public Integer getMaxZoom() { return m_maxZoom; }
    public void setMaxZoom(Integer maxZoom) { m_maxZoom = maxZoom; }
    public List<String> getUrlSubDomains() { return m_urlSubDomains; }
    public void setUrlSubDomains(List<String> urlSubDomains) { m_urlSubDomains = urlSubDomains; }
}
