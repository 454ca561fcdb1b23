/*
 * Builds an external tiling configuration from a NamedExternalTilingConfiguration element in one
 * pass: after the start tag it reads the TilingService child, then at most one of the two kinds of
 * tile options, then the Envelope, and finally consumes the end tag. The static read is the only
 * way to build one from outside, and the getters return the stored values.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Reads an external tiling configuration, and holds what it read: the TilingService element, then an
 * ImageTileOptions or VectorTileOptions element and the Envelope of the tiles.
 */
public final class ExternalTileConfigurationReader implements IExternalTileConfiguration {
    private final TilingService m_tilingService;
    private final ITileOptions m_tileOptions;
    private final Envelope m_envelope;

    private ExternalTileConfigurationReader(IXmlReader reader) {
        reader.readStartElement("NamedExternalTilingConfiguration");
        m_tilingService = new TilingService(reader);
        // Image options are checked first; when neither ImageTileOptions nor VectorTileOptions
        // comes next, the options are null and callers of getTileOptions must allow for that.
        if (reader.isStartElement("ImageTileOptions")) {
            m_tileOptions = new ImageTileOptions(reader);
        } else if (reader.isStartElement("VectorTileOptions")) {
            m_tileOptions = new VectorTileOptions(reader);
        } else {
            m_tileOptions = null;
        }
        m_envelope = XmlValues.envelope(reader, "Envelope");
        reader.readEndElement();
    }

    public static IExternalTileConfiguration read(IXmlReader reader) {
        return new ExternalTileConfigurationReader(reader);
    }

    @Override public TilingService getTilingService() { return m_tilingService; }
    @Override public ITileOptions getTileOptions() { return m_tileOptions; }
    @Override public Envelope getEnvelope() { return m_envelope; }
}
