package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The paper sizes of a printed page.
 */
public enum PageSizeType {
    A3, A4
}
