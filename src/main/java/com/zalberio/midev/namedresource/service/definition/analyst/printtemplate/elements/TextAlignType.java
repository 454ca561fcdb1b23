package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * How print text is aligned.
 */
public enum TextAlignType {
    LEFT, RIGHT, CENTER
}
