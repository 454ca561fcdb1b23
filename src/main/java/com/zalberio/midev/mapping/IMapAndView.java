package com.zalberio.midev.mapping;

/**
 * A named map at run time.
 */
public interface IMapAndView {
    IMap getMap();
}
