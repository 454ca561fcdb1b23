package com.zalberio.midev.namedresource.service.definition.analyst.routing;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * The units of a travel distance; JSON writes them in lower case.
 */
public enum DistanceUnitType {
    FEET, YARDS, MILES, METERS, KILOMETERS;

    @JsonCreator
    public static DistanceUnitType fromValue(String value) {
        return valueOf(value.toUpperCase());
    }
}
