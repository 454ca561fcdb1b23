package com.zalberio.midev.maptiling.service;

import com.zalberio.midev.mapping.ILayer;

/**
 * A layer of a map that vector tiles carry, under its name.
 */
public interface IVectorLayer {
    ILayer getILayer();

    String getLayerName();
}
