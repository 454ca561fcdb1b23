/*
 * Holds where and how the tiles of an external tile service are fetched. The constructor reads the
 * TilingService element's attributes (scheme, numbering base, CORS flag, URL and maximum zoom),
 * then enters the element and collects the text of each Subdomain child before consuming the end
 * tag.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.List;

/**
 * Where and how tiles are fetched: the TilingService element's attributes and its Subdomain texts.
 */
public class TilingService {
    private final TileScheme m_scheme;
    private final boolean m_zeroBased;
    private final boolean m_corsEnabled;
    private final String m_url;
    /**
     * A boxed Integer, unlike the int sizes elsewhere, so callers of getMaxZoom should check it
     * for null before unboxing.
     */
    private final Integer m_maxZoom;
    private final List<String> m_subdomains;

    TilingService(IXmlReader reader) {
        m_scheme = XmlValues.constant(reader, "scheme", TileScheme.class);
        m_zeroBased = XmlValues.flag(reader, "zeroBased");
        m_corsEnabled = XmlValues.flag(reader, "corsEnabled");
        m_url = reader.getAttribute("url");
        m_maxZoom = XmlValues.optionalInteger(reader, "maxZoom");
        reader.readStartElement("TilingService");
        // The Subdomain children are the only content that is read; they lie between the start and
        // end tags.
        m_subdomains = XmlValues.texts(reader, "Subdomain");
        reader.readEndElement();
    }

    public TileScheme getScheme() { return m_scheme; }
    public boolean isZeroBased() { return m_zeroBased; }
    public boolean isCorsEnabled() { return m_corsEnabled; }
    public String getUrl() { return m_url; }
    public Integer getMaxZoom() { return m_maxZoom; }
    public List<String> getSubdomainList() { return m_subdomains; }
}
