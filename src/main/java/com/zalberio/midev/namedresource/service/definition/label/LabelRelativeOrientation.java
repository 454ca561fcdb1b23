package com.zalberio.midev.namedresource.service.definition.label;

/**
 * How a label is turned relative to its feature.
 */
public enum LabelRelativeOrientation {
    HORIZONTAL, PARALLEL, CURVED
}
