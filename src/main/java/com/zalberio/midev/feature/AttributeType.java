package com.zalberio.midev.feature;

/**
 * The data type of an attribute of a feature.
 */
public enum AttributeType {
    BINARY, BOOLEAN, BYTE, CHAR, DATE, DATE_TIME, DATE_TIME_ZONE, DBASE_DECIMAL, DOUBLE, FEATURE_GEOMETRY, FLOAT,
    INTEGER, LONG_INTEGER, SHORT_INTEGER, STRING, STYLE, TIME, TIMESPAN
}
