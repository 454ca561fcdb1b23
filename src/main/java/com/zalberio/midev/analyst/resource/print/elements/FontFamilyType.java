package com.zalberio.midev.analyst.resource.print.elements;

/**
 * The font families of print text.
 */
public enum FontFamilyType {
    ARIAL, COURIER, MS_GOTHIC, TIMES_NEW_ROMAN
}
