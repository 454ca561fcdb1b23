package com.zalberio.midev.mapping.thematics;

/**
 * How a range theme divides its values into ranges.
 */
public enum RangeType {
    EQUAL_COUNT, EQUAL_RANGES, NATURAL_BREAK, STANDARD_DEVIATION, QUANTILE, CUSTOM
}
