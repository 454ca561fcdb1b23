package com.zalberio.midev.analyst.resource.project.theme;

/**
 * How graduated symbols grow with the value.
 */
public enum GraduationMethodType {
    CONSTANT, LOGARITHM, SQUARE_ROOT
}
