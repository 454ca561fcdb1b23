package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The orientations of a printed page.
 */
public enum OrientationType {
    PORTRAIT, LANDSCAPE
}
