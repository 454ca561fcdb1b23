package com.zalberio.midev.namedresource.service.definition.analyst.project.theme;

/**
 * How a range theme divides values into ranges.
 */
public enum RangeValueType {
    EQUAL_COUNT, STANDARD_DEVIATION, EQUAL_RANGE
}
