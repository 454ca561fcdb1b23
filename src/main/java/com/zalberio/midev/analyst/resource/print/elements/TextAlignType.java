package com.zalberio.midev.analyst.resource.print.elements;

/**
 * How print text is aligned.
 */
public enum TextAlignType {
    LEFT, RIGHT, CENTER
}
