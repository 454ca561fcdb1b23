package com.zalberio.midev.mapping;

/**
 * A layer holding other layers, top first.
 */
public interface IGroupLayer extends ILayer, Iterable<ILayer> {
}
