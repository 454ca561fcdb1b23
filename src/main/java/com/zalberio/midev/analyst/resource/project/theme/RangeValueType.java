package com.zalberio.midev.analyst.resource.project.theme;

/**
 * How a range theme divides values into ranges.
 */
public enum RangeValueType {
    EQUAL_COUNT, STANDARD_DEVIATION, EQUAL_RANGE
}
