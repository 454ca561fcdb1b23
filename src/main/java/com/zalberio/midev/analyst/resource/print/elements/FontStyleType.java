package com.zalberio.midev.analyst.resource.print.elements;

/**
 * The styles of print text.
 */
public enum FontStyleType {
    BOLD, ITALIC, NORMAL, BOLD_ITALIC
}
