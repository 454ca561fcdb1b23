package com.zalberio.midev.namedresource.service.definition.analyst.routing;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * The units of a travel time; JSON writes them in lower case.
 */
public enum TimeUnitType {
    SECONDS, MINUTES, HOURS;

    @JsonCreator
    public static TimeUnitType fromValue(String value) {
        return valueOf(value.toUpperCase());
    }
}
