package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * How the border of a print element is drawn.
 */
public enum BorderStyleType {
    SOLID, NONE
}
