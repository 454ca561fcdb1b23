package com.zalberio.midev.style;

/**
 * Where a symbol or chart sits above or below its anchor point.
 */
public enum VerticalAlignment {
    TOP, CENTER, BOTTOM
}
