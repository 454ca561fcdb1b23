package com.zalberio.midev.mapping;

import com.google.common.collect.FluentIterable;

/**
 * A map at run time: its layers, top first.
 */
public interface IMap {
    FluentIterable<ILayer> getLayers();
}
