package com.zalberio.midev.mapping.thematics;

/**
 * How sizes are spread across the ranges of a theme.
 */
public enum SpreadBySizeMethod {
    LINEAR, SQUARE_ROOT, LOGARITHMIC
}
