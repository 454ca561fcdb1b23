package com.zalberio.midev.service.mapping.definition.layer;

/**
 * The direction the wedges of a pie follow.
 */
public enum WedgeRenderDirection {
    CLOCKWISE, COUNTER_CLOCKWISE
}
