package com.zalberio.midev.analyst.resource.print.elements;

/**
 * How the background of a print element is filled.
 */
public enum BackgroundStyleType {
    SOLID, TRANSPARENT
}
