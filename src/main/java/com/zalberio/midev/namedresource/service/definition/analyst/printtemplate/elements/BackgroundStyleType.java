package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * How the background of a print element is filled.
 */
public enum BackgroundStyleType {
    SOLID, TRANSPARENT
}
