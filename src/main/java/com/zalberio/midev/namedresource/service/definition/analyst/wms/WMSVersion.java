/*
 * Lists the web map service versions; value() writes each one to JSON as its number string.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.wms;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The versions of the web map service protocol, known by their number.
 */
public enum WMSVersion {
    V_1_1_1("1.1.1"), V_1_3_0("1.3.0");

    private final String m_value;

    WMSVersion(String value) {
        m_value = value;
    }

    @JsonValue
    public String value() {
        return m_value;
    }

    /**
     * Scans the constants for an exact match. For example, "1.3.0" gives V_1_3_0, while "1.3",
     * "1.3.0 " or null throw IllegalArgumentException.
     */
    public static WMSVersion fromValue(String value) {
        for (WMSVersion version : values()) {
            if (version.m_value.equals(value)) {
                return version;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
