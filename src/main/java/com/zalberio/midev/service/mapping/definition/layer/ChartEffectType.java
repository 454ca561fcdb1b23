package com.zalberio.midev.service.mapping.definition.layer;

/**
 * How the charts of a chart layer are drawn.
 */
public enum ChartEffectType {
    FLAT, THREE_D
}
