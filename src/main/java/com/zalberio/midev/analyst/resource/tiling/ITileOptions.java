package com.zalberio.midev.analyst.resource.tiling;

/**
 * What the tiles of an external tile service are.
 */
public interface ITileOptions {
}
