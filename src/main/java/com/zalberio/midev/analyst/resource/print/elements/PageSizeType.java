package com.zalberio.midev.analyst.resource.print.elements;

/**
 * The paper sizes of a printed page.
 */
public enum PageSizeType {
    A3, A4
}
