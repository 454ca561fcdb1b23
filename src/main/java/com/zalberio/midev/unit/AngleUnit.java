package com.zalberio.midev.unit;

/**
 * The units of an angle.
 */
public enum AngleUnit {
    DEGREE, RADIAN
}
