/*
 * What an external tile service is read to: its tiling service, tile options and envelope.
 */
package com.zalberio.midev.analyst.resource.tiling;

import com.zalberio.midev.geometry.Envelope;

/**
 * An external tile service.
 */
public interface IExternalTileConfiguration {
    TilingService getTilingService();

    ITileOptions getTileOptions();

    Envelope getEnvelope();
}
