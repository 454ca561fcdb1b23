package com.zalberio.midev.analyst.resource.print.elements;

/**
 * How the border of a print element is drawn.
 */
public enum BorderStyleType {
    SOLID, NONE
}
