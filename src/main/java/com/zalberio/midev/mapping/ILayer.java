package com.zalberio.midev.mapping;

/**
 * A layer of a map at run time.
 */
public interface ILayer {
    /**
     * The layer's name: the name of the resource it was loaded from.
     */
    String getName();
}
