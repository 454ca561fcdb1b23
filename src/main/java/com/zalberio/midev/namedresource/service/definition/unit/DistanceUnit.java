package com.zalberio.midev.namedresource.service.definition.unit;

/**
 * The units of a distance; the names are those of com.zalberio.midev.unit.LinearUnit.
 */
public enum DistanceUnit {
    MILLIMETER, CENTIMETER, METER, KILOMETER, INCH, FOOT, YARD, MILE, NAUTICAL_MILE, POINT, PIXEL
}
