package com.zalberio.midev.style;

/**
 * Where a symbol or chart sits across from its anchor point.
 */
public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT
}
