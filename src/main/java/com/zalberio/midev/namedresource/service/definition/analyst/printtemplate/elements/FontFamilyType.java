package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The font families of print text.
 */
public enum FontFamilyType {
    ARIAL, COURIER, MS_GOTHIC, TIMES_NEW_ROMAN
}
