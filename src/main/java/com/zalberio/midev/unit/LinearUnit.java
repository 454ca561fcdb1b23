package com.zalberio.midev.unit;

/**
 * The units of a length, on the ground or on the page.
 */
public enum LinearUnit {
    MILLIMETER, CENTIMETER, METER, KILOMETER, INCH, FOOT, YARD, MILE, NAUTICAL_MILE, POINT, PIXEL
}
