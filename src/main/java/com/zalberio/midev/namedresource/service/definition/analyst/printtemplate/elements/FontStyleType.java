package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The styles of print text.
 */
public enum FontStyleType {
    BOLD, ITALIC, NORMAL, BOLD_ITALIC
}
