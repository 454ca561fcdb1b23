/*
 * Names the two deployment kinds and maps each one to the string that stands for it in the
 * resource XML.
 */
package com.zalberio.midev.analyst.resource;

/**
 * Where an external service runs.
 */
public enum DeploymentType {
    ON_PREMISE("onPremise"), CLOUD("cloud");

    private final String m_value;

    DeploymentType(String value) {
        m_value = value;
    }

    public String value() {
        return m_value;
    }

    public static DeploymentType fromValue(String value) {
        for (DeploymentType type : values()) {
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        // Matching is exact: "onPremise" gives ON_PREMISE, while "ON_PREMISE" or null throws.
        throw new IllegalArgumentException(value);
    }
}
