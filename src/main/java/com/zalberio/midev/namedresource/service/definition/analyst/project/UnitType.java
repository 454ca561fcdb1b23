package com.zalberio.midev.namedresource.service.definition.analyst.project;

/**
 * The units a project's map measures in.
 */
public enum UnitType {
    METERS, FEET
}
