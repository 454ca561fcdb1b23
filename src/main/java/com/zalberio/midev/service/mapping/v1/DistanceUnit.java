package com.zalberio.midev.service.mapping.v1;

/**
 * The units of a map view's size; the names are those of com.zalberio.midev.unit.LinearUnit.
 */
public enum DistanceUnit {
    MILLIMETER, CENTIMETER, METER, KILOMETER, INCH, FOOT, YARD, MILE, NAUTICAL_MILE, POINT, PIXEL;

    /** The XML and JSON form, the constant's name. */
    public String value() { return name(); }
}
