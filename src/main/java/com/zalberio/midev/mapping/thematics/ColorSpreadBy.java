package com.zalberio.midev.mapping.thematics;

/**
 * The colour space colours are spread in across the ranges of a theme.
 */
public enum ColorSpreadBy {
    RGB, HSV
}
