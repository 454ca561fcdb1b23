package com.zalberio.midev.analyst.resource.print.elements;

/**
 * The orientations of a printed page.
 */
public enum OrientationType {
    PORTRAIT, LANDSCAPE
}
