package com.zalberio.midev.wmts.layer;

/**
 * A layer the WMTS serves, known to clients by its identifier.
 */
public interface IWMTSLayer {

    String getIdentifier();
}
