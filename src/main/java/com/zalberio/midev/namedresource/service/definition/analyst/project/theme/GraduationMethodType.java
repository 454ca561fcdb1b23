package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

/**
 * How graduated symbols grow with the value.
 */
public enum GraduationMethodType {
    CONSTANT, LOGARITHM, SQUARE_ROOT
}
