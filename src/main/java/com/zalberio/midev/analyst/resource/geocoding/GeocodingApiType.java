/*
 * Lists the two call styles and maps each one to its lowercase form in the resource XML.
 */
package com.zalberio.midev.analyst.resource.geocoding;

/**
 * The interface through which an external geocoding service is called.
 */
public enum GeocodingApiType {
    REST("rest"), SOAP("soap");

    private final String m_value;

    GeocodingApiType(String value) {
        m_value = value;
    }

    public String value() {
        return m_value;
    }

    public static GeocodingApiType fromValue(String value) {
        for (GeocodingApiType type : values()) {
            if (type.m_value.equals(value)) {
                return type;
            }
        }
        // Only the exact lowercase text matches, so "REST" or null throws.
        throw new IllegalArgumentException(value);
    }
}
