package com.zalberio.midev.maptiling;

/**
 * A named tile at run time: the map it cuts into tiles and the layers its vector tiles carry.
 */
public interface ITileDefinition {
    String getNamedMapLocationPath();

    /**
     * The map's layers the vector tiles carry, or null for all of them.
     */
    TileLayerList getVectorLayerList();
}
