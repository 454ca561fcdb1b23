package com.zalberio.midev.analyst.resource.project;

/**
 * The units a project's map measures in.
 */
public enum UnitType {
    METERS, FEET
}
