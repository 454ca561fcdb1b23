package com.zalberio.midev.service.mapping.definition.layer;

/**
 * How a chart or symbol size grows with its value.
 */
public enum GraduationMethod {
    CONSTANT, SQUARE_ROOT, LOGARITHMIC
}
