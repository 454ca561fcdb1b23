package com.zalberio.midev.service.mapping.definition.layer;

/**
 * The kind of chart a chart layer draws.
 */
public enum ChartType {
    STACKED, MULTIPLE, HALF, FULL
}
